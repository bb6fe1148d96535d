/*
 * Turns a user toggle of the auto-download switch into a subscription change. Toggles made while
 * the shared flag is raised are ignored. Otherwise it marks the view model as downloading, then
 * updates the edition's subscribed state and button. Finally it asks SubscriptionRepository to
 * refresh, reporting back through a ResultCallback.
 */
package app.hub2;

import android.widget.CompoundButton;

import app.core.OrderHelper;
import app.publications.hub.PublicationDetailsViewModel;
import app.publications.hub.ResultCallback;
import app.subscriptions2.SubscriptionRepository;

import java.util.Collection;

import kotlin.jvm.internal.Ref;

public final class SubscribeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.BooleanRef isProgrammaticChange;
    public final PublicationDetailsViewModel viewModel;

    public SubscribeCheckListener(Ref.BooleanRef isProgrammaticChange, PublicationDetailsViewModel viewModel) {
        this.isProgrammaticChange = isProgrammaticChange;
        this.viewModel = viewModel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Ref.BooleanRef isProgrammaticChange = this.isProgrammaticChange;
        PublicationDetailsViewModel viewModel = this.viewModel;
        if (!isProgrammaticChange.element) {
            Collection<?> value = viewModel.supplementsLiveData.getValue();
            // Null or empty supplements count as none. The first boolean passed to
            // refreshSubscriptions is true only when unsubscribing with supplements present.
            boolean hasSupplements = !(value == null || value.isEmpty());
            viewModel.isDownloadingLiveData.setValue(Boolean.TRUE);
            OrderHelper.OrderState orderState = viewModel.editionState;
            if (orderState != null) {
                orderState.subscribed = isChecked;
                viewModel.updateSubscribeButton();
                SubscriptionRepository.refreshSubscriptions(orderState.cid, !isChecked && hasSupplements, orderState.subscribed, false, orderState.service, new ResultCallback(viewModel, isChecked, hasSupplements, orderState));
            }
        }
    }
}
