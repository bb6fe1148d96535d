/*
 * Handles two unrelated results, chosen by caseIndex. A nonzero index receives the details of a
 * book being opened. It shows that book's license message in a dialog with a map button and a
 * close button, or runs the close action at once when there is no message. Index 0 receives
 * whether the publications of a bundle load were attached, for a SubscriptionManager. It publishes
 * those bundles as a Success, or loads bundle statuses again when an update is pending.
 */
package app.bundles;

import kotlin.text.StringsKt;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import au.com.pacificmags.digital.diabeticliving.R;

import app.library.BookOpener;
import books.MessageCloseAction;
import app.callbacks3.DialogActionListener;
import app.core.Resource;
import accounts.PromptClickListener;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;

import java.util.List;
import java.util.Map;

public final class DialogConsumer implements io.reactivex.functions.Consumer {
	public final int caseIndex;
	public final Object owner;
	public final Object activity;
	public final Object router;
	public final Object onClose;

	public DialogConsumer(final Object o, final Object o2, final Object o3, final Object o4, final int n) {
		this.caseIndex = n;
		this.owner = o;
		this.activity = o2;
		this.router = o3;
		this.onClose = o4;
	}

	@Override
	public final void accept(final Object o) {
		if (this.caseIndex != 0) {
			final BookOpener bookOpener = (BookOpener) this.owner;
			final Context activity = (Activity) this.activity;
			final RouterFragment routerFragment = (RouterFragment) this.router;
			final kotlin.jvm.functions.Function1 doOnMessageClose = (kotlin.jvm.functions.Function1) this.onClose;
			final BookOpener.OpenBookDetails openBookDetails = (BookOpener.OpenBookDetails) o;
			tp.i_2.f(bookOpener, "this$0");
			tp.i_2.f(activity, "$activity");
			tp.i_2.f(doOnMessageClose, "$doOnMessageClose");
			tp.i_2.e(openBookDetails, "openBookDetails");
			// The close action is given to the Close button's listener and is also invoked
			// directly when no dialog is shown, so the close callback is reached on that path too.
			final MessageCloseAction closeAction = new MessageCloseAction(doOnMessageClose, openBookDetails);
			final BookRenewLicenseMessage b = openBookDetails.licenseWithMessage.bookRenewLicenseMessage;
			AlertDialog show;
			if (b != null) {
				String string = b.getText();
				final Map<String, String> params = b.getParams();
				if (params != null) {
					// Fill the "{key}" placeholders of the message.
					for (final Map.Entry<String, String> entry : params.entrySet()) {
						final String key = entry.getKey();
						final String value = entry.getValue();
						// Each "{key}" is replaced case-sensitively by its value; "Renew in
						// {city}" with {city: "Paris"} becomes "Renew in Paris". A placeholder
						// with no matching param stays in the text.
						string = StringsKt.replace(string, "{" + key + "}", value, false);
					}
				}
				// The positive button goes to the router through DialogActionListener, and the
				// negative button closes through the close action.
				show = new AlertDialog.Builder(activity).setMessage(string)
						.setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map),
						new DialogActionListener(routerFragment, 7))
						.setNegativeButton(activity.getString(R.string.close), new PromptClickListener(closeAction, 5)).show();
			} else {
				show = null;
			}
			// The dialog is null only when the book has no license message.
			if (show == null) {
				closeAction.invoke();
			}
		} else {
			final SubscriptionManager subscriptionManager = (SubscriptionManager) this.owner;
			final Resource resource = (Resource) this.activity;
			final List list = (List) this.router;
			final Service service = (Service) this.onClose;
			final Boolean b2 = (Boolean) o;
			tp.i_2.f(subscriptionManager, "this$0");
			tp.i_2.f(list, "$loadedBundles");
			tp.i_2.f(service, "$service");
			// When bundlesState.v() is not the resource captured for this load, the result is
			// dropped and isUpdating is left as it is.
			if (!tp.i_2.a(subscriptionManager.bundlesState.v(), resource)) {
				return;
			}
			// Cleared before either outcome, since this load has finished.
			subscriptionManager.isUpdating = false;
			tp.i_2.e(b2, "isLoaded");
			if (b2) {
				subscriptionManager.bundlesState.c(new Resource.Success<>(list, false));
				return;
			}
			// When nothing was loaded and no update is pending, nothing is published and
			// bundlesState keeps its current value.
			if (subscriptionManager.pendingUpdate) {
				subscriptionManager.loadBundleStatuses(service, list);
			}
		}
	}
}
