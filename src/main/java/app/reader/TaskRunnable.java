/*
 * Runs one of several small deferred jobs chosen by kind, each acting on the single stored target,
 * whose type must match that kind. The jobs update a subscription, clear a loading flag, post a
 * message, re-resolve a host, retry the main flow, reload a payment view, fetch a thumbnail URL,
 * collapse a search view, load an avatar, or hide an overlay. No branch is written for kind 6, so
 * that kind and any other unknown value fall to the overlay branch.
 */
package app.reader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import app.mirovik.HotspotManager;

import app.publications.hub.CombinedSearchViewModel;

import search.ClearHistoryItem;

import app.runtime.RuntimeChecks;

import main.RetryFlow;
import main.MainViewModel;

import app.api.HostResolver;
import app.api.ImageUrls;

import app.payment3.BundlePaymentViewModel;

import app.core.locator.AppContainer;

import jo.Task;

import app.autodelivery.AutoDeliverySubscription;
import app.subscription.SubscriptionRepository;
import app.bus.EventBus;
import app.events.MessageEvent;
import app.avatar.AvatarUploadPresenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.overlay.OverlayController;

public final class TaskRunnable implements Task {

    public final Object target;
    public final int kind;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final AutoDeliverySubscription subscription = (AutoDeliverySubscription) this.target;
                RuntimeChecks.checkParameter(subscription, "$subscription");
                // Sends the subscription to the repository with the two flags set to false and
                // true.
                SubscriptionRepository.update(subscription, false, true);
                return;
            case 1:
                ((HotspotManager) this.target).loading = false;
                return;
            case 2:
                // The target must be the message string; it is wrapped in an event on the default
                // bus.
                EventBus.DEFAULT.post(new MessageEvent((String) this.target));
                return;
            case 3:
                HostResolver hostResolver = (HostResolver) this.target;
                byte[] key = HostResolver.aesKey;
                // Resolves again only when a DNS mismatch is reported; otherwise the task does
                // nothing.
                if (hostResolver.isDnsMismatch()) {
                    hostResolver.resolve();
                    return;
                }
                return;
            case 4:
                Main main = (Main) this.target;
                int i = Main.DEFAULT_MODE;
                RuntimeChecks.checkParameter(main, "this$0");
                // A finishing activity is left alone, so no retry is queued for a screen that is
                // closing.
                if (!main.isFinishing()) {
                    MainViewModel viewModel = main.viewModel;
                    if (viewModel != null) {
                        viewModel.postAction(new RetryFlow(viewModel));
                        return;
                    } else {
                        // The view model must be set before this task runs; otherwise
                        // throwUninitialized is called with the field name.
                        RuntimeChecks.throwUninitialized("viewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            case 5:
                BundlePaymentViewModel bundlePaymentViewModel = (BundlePaymentViewModel) this.target;
                RuntimeChecks.checkParameter(bundlePaymentViewModel, "this$0");
                bundlePaymentViewModel.reload();
                return;
            case 7:
                final CombinedSearchViewModel searchViewModel2 = (CombinedSearchViewModel) this.target;
                RuntimeChecks.checkParameter(searchViewModel2, "this$0");
                Service service = AppContainer.getInstance().getServiceManager().getActiveService();
                if (service != null) {
                    // blockingGet blocks the thread running this task until the URL arrives, and
                    // it rethrows any error from the Single.
                    Object url = ImageUrls.getThumbnailUrl(service).blockingGet();
                    RuntimeChecks.checkValue(url, "getThumbnailUrl(service).blockingGet()");
                    searchViewModel2.thumbnailUrl = (String) url;
                    return;
                }
                return;
            case 8:
                final ClearHistoryItem clearHistoryItem = (ClearHistoryItem) this.target;
                // Collapses only when the search view is both expanded and showing its popup; in
                // any other state the task has no effect.
                if (clearHistoryItem.adapter.searchView.isExpanded() && clearHistoryItem.adapter.searchView.isPopupShowing()) {
                    clearHistoryItem.adapter.searchView.collapse(true);
                    return;
                }
                return;
            case 9:
                final AvatarUploadPresenter avatarBinder = (AvatarUploadPresenter) this.target;
                // Loads the avatar URL cropped to a circle into the presenter's avatar view.
                RequestBuilder<Drawable> requestBuilder = Glide.with(avatarBinder.view.getAvatarView()).load(avatarBinder.avatarUrl).apply(new RequestOptions().circleCrop());
                TransitionOptions transitionOptions = new GenericTransitionOptions<>();
                // Fades from any current image to the new one instead of swapping it in at once.
                transitionOptions.transition(new DrawableCrossFadeFactory.Builder().build());
                requestBuilder.transition(transitionOptions).into(avatarBinder.view.getAvatarView());
                return;
            default:
                ((OverlayController) this.target).hide();
                return;
        }
    }
}
