/*
 * Handles a dialog button click in one of three ways chosen by variant, casting the three Object
 * fields to that variant's types on each click. Variant 0 dismisses the dialog and starts a trial
 * through CatalogPresenter with the response's promo code; ResultConsumer builds this variant for
 * the positive button of its trial confirmation. Variant 1 passes a GetIssuesResponse to an
 * OrderHelper's listener unless the shared Ref is already true. Any other variant starts an
 * accounts request from MoreFragment while a progress dialog is shown.
 */
package app.catalog2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import accounts.AccountActionRunnable;

import app.core.OrderHelper;
import app.core.Ref;
import app.core.locator.AppContainer;
import layoutlisteners.DispatchRunnable;
import app.ui.handlers.MoreFragment;

import go.u_2;

import java.util.Objects;

import oo.k_2;

import tp.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Chooses the branch in onClick. Any value other than 0 or 1 takes the MoreFragment branch,
     * and fields of the wrong type fail with ClassCastException only when the button is clicked.
     */
    public final int variant;

    public DialogClickHandler(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                // In variant 0, first is a CatalogPresenter and third a TrialEligibilityResponse;
                // second is not read. The confirmed trial is taken with the response's promo code.
                CatalogPresenter catalogPresenter = (CatalogPresenter) this.first;
                TrialEligibilityResponse response = (TrialEligibilityResponse) this.third;
                Objects.requireNonNull(catalogPresenter);
                dialogInterface.dismiss();
                String str = response.promoCode;
                catalogPresenter.startTrial(str);
                return;
            case 1:
                OrderHelper orderHelper = (OrderHelper) this.first;
                Ref ref = (Ref) this.second;
                GetIssuesResponse getIssuesResponse = (GetIssuesResponse) this.third;
                Objects.requireNonNull(orderHelper);
                // The ref guards against handling the click more than once.
                if (!((Boolean) ref.value).booleanValue()) {
                    // The flag is set before anything else, so a second click on this dialog, or
                    // on any dialog sharing this Ref, returns at once.
                    ref.value = true;
                    dialogInterface.dismiss();
                    // inProgress is cleared before the listener runs, so it is already false
                    // inside onIssuesLoaded. With no listener, the dialog is still dismissed and
                    // the flag still cleared.
                    orderHelper.inProgress = false;
                    OrderHelper.OrderListener listener = orderHelper.orderListener;
                    if (listener != null) {
                        listener.onIssuesLoaded(getIssuesResponse);
                        return;
                    }
                    return;
                }
                return;
            default:
                MoreFragment moreFragment = (MoreFragment) this.first;
                FragmentActivity activity = (FragmentActivity) this.second;
                Service service = (Service) this.third;
                int i2 = MoreFragment.INITIAL_ZERO;
                Intrinsics.f(moreFragment, "this$0");
                // A finishing fragment leaves the dialog open and sends no request.
                if (!moreFragment.isFinishing()) {
                    dialogInterface.dismiss();
                    // The progress dialog has an empty title and the processing text. It goes to
                    // the DispatchRunnable below instead of being dismissed here.
                    ProgressDialog show = ProgressDialog.show(activity, "", AppContainer.getInstance().context.getText(R.string.dlg_processing));
                    io.a_2 disposables = moreFragment.getDisposables();
                    // The request targets the v1/accounts/current path of the given service. An
                    // AccountActionRunnable built from the same service with 3 forms the rest of
                    // the chain.
                    u_2 request = new ApiRequest(service, "v1/accounts/current").execute();
                    go.b_2 completable = new oo.a_2(new k_2(request), new oo.g_2(new AccountActionRunnable(service, 3))).u(cp.a_2.c).o(ho.a_2.a());
                    // The observer wraps a DispatchRunnable holding the fragment and the progress
                    // dialog. The same observer is handed to the chain and to the fragment's
                    // disposables.
                    no.f observer = new no.f(new DispatchRunnable(moreFragment, show, 1));
                    completable.a(observer);
                    disposables.b(observer);
                    return;
                }
                return;
        }
    }
}
