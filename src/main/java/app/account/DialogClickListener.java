/*
 * Sends a dialog button click to one of seven behaviours chosen by kind, and each behaviour acts
 * on an owner of its own type. Kinds 0 to 5 serve the authorization screen, a gifted-issue screen,
 * the device authorizer, the issues view model, a radio screen and a link opener. Every other kind
 * is treated as the order screen's share action. Most branches close the dialog before acting, but
 * kind 5 opens its link first and the default branch dispatches first.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ViewAnimator;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

import app.actions.CatalogAction;
import app.actions.OrderFragment;
import app.auth.DeviceAuthorizer;
import app.browse.RadioFragment;
import app.bundles.MappingFunction;
import app.core.ContentLoader;
import app.dispatch.CallbackDispatcher;
import app.issues.EventConsumer;
import app.issues.IssuesViewModel;
import app.publications.hub.DispatchFunction;
import books.BooksRepositoryOwner;
import databinding.LoginFormBinding;
import norriria.ui.GiftedIssueFragment;
import app.library.LibraryItem;
import kotlin.jvm.internal.Intrinsics;
import links.LinkHandler;

import java.util.ArrayList;
import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick. The owner must be of the type that branch casts to, or the
     * click fails with a ClassCastException.
     */
    public final int kind;
    public final Object owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.owner;
                Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
                dialogInterface.dismiss();
                // While a submit is in progress the whole fragment is finished. Otherwise the view
                // flipper steps back one child, and the slide-right animations are set just before
                // showPrevious so they apply to this step.
                if (!authorizationFragment.getViewModel().isSubmitting) {
                    ViewAnimator viewAnimator = authorizationFragment.getBinding().viewFlipper;
                    viewAnimator.setInAnimation(authorizationFragment.getActivity(), R.anim.slide_right_in);
                    viewAnimator.setOutAnimation(authorizationFragment.getActivity(), R.anim.slide_right_out);
                    viewAnimator.showPrevious();
                    return;
                }
                authorizationFragment.finish();
                return;
            case 1:
                GiftedIssueFragment giftedIssueFragment = (GiftedIssueFragment) this.owner;
                int defaultKey = GiftedIssueFragment.DEFAULT_KEY;
                Objects.requireNonNull(giftedIssueFragment);
                // This uses cancel rather than dismiss, so any cancel listener on the dialog also
                // runs before the fragment finishes.
                dialogInterface.cancel();
                giftedIssueFragment.finish();
                return;
            case 2:
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) this.owner;
                Objects.requireNonNull(deviceAuthorizer);
                dialogInterface.dismiss();
                // The completion listener may be unset, and then the click only closes the dialog.
                ContentLoader.OnResultListener onResultListener = deviceAuthorizer.completionListener;
                if (onResultListener != null) {
                    onResultListener.onResult();
                    return;
                }
                return;
            case 3:
                IssuesViewModel issuesViewModel = (IssuesViewModel) this.owner;
                int toolbarInit = ToolbarActionsView.classInit;
                Intrinsics.checkNotNullParameter(issuesViewModel, "$model");
                dialogInterface.dismiss();
                BooksRepositoryOwner booksRepositoryOwner = issuesViewModel.booksRepository;
                // Only items in the current selection whose isDownloaded() is false are kept. For
                // a selection of five with two already downloaded, three go on to the pipeline
                // below.
                Iterable iterable = issuesViewModel.selection;
                Objects.requireNonNull(booksRepositoryOwner);
                Intrinsics.checkNotNullParameter(iterable, "selectedItems");
                ArrayList pending = new ArrayList<>();
                for (Object item : iterable) {
                    if (!((LibraryItem) item).isDownloaded()) {
                        pending.add(item);
                    }
                }
                go.o_2 source = go.o_2.k(pending);
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(booksRepositoryOwner, 7);
                // This RxJava check throws IllegalArgumentException when the prefetch value is not
                // positive; 2 passes.
                io.reactivex.internal.functions.ObjectHelper.verifyPositive(2, "prefetch");
                go.u_2 collected = new ro.a_2(source, callbackDispatcher, io.reactivex.internal.util.ErrorMode.IMMEDIATE).t();
                MappingFunction mappingFunction = MappingFunction.countryDefault;
                to.r mapped = new to.r<>(collected, mappingFunction);
                DispatchFunction dispatchFunction = new DispatchFunction(issuesViewModel, 8);
                go.u_2 result = new to.m_2<>(mapped, dispatchFunction).u(ho.a_2.a()).D(cp.a_2.c);
                EventConsumer eventConsumer = new EventConsumer(issuesViewModel, 1);
                lo.a_2.m_2 onError = lo.a_2.e;
                no.g_2 observer = new no.g_2<>(eventConsumer, onError);
                result.d(observer);
                // The observer is held in the view model's disposables together with its other
                // subscriptions.
                issuesViewModel.disposables.b(observer);
                return;
            case 4:
                RadioFragment radioFragment = (RadioFragment) this.owner;
                RadioFragment.Companion companion2 = RadioFragment.Companion;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                dialogInterface.dismiss();
                radioFragment.finish();
                return;
            case 5:
                Context context = (Context) this.owner;
                Intrinsics.checkNotNullParameter(context, "$context");
                LinkHandler linkHandler = LinkHandler.INSTANCE;
                // The link opens before the dialog is dismissed, using the context passed in as
                // owner.
                linkHandler.open(context, LinkHandler.Target.Default.INSTANCE);
                dialogInterface.dismiss();
                return;
            default:
                // Reached for every kind other than 0 to 5, not only for 6.
                OrderFragment orderFragment = (OrderFragment) this.owner;
                int noArg = OrderFragment.NO_ARG;
                Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                orderFragment.getOrderViewModel().dispatch(CatalogAction.ShareAction.INSTANCE);
                dialogInterface.dismiss();
                return;
        }
    }

    /**
     * Arguments come as owner then kind, the reverse of the field order.
     */
    public DialogClickListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }
}
