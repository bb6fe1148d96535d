/*
 * View holder for publication details rows that connects the header rows to the view model.
 * bindSubscribe links the auto-download switch in both directions and shows progress while
 * downloading. A BooleanRef shared with the listener keeps LiveData updates from echoing back as
 * user toggles. bindServiceSelection rebuilds the service spinner for each current issue, and
 * unbind removes these observers according to view type.
 */
package app.hub2;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;

import app.publications.hub.PublicationDetailsViewModel;

import au.com.pacificmags.digital.diabeticliving.R;

import kotlin.jvm.internal.Ref;

public final class PublicationDetailsHolder extends HubAdapter.HubViewHolder {

    public PublicationDetailsHolder(View view) {
        super(view);
    }

    public final void bindSubscribe(PublicationDetailsViewModel viewModel, LifecycleOwner lifecycleOwner) {
        Ref.BooleanRef isProgrammaticChange = new Ref.BooleanRef();
        SwitchCompat switchCompat = itemView.findViewById(R.id.order_cb_subscribe);
        View progressView = itemView.findViewById(R.id.order_cb_subscribe_progress);
        // The progress view starts hidden until isDownloadingLiveData reports a value.
        progressView.setVisibility(View.GONE);
        switchCompat.setOnCheckedChangeListener(new SubscribeCheckListener(isProgrammaticChange, viewModel));
        viewModel.isFavoriteLiveData.observe(lifecycleOwner, new ObserverWrapper(isProgrammaticChange, switchCompat, 0));
        viewModel.isDownloadingLiveData.observe(lifecycleOwner, new SwitchVisibilityObserver(switchCompat, this, progressView));
    }

    public final void bindServiceSelection(PublicationDetailsViewModel viewModel, LifecycleOwner lifecycleOwner) {
        viewModel.currentIssue.observe(lifecycleOwner, new ObserverAdapter(this, viewModel, 0));
    }

    public final boolean unbind(PublicationDetailsViewModel viewModel, LifecycleOwner lifecycleOwner) {
        // removeObservers drops every observer the lifecycle owner has on that LiveData, not only
        // this holder's. It returns true only for the two header types.
        if (getItemViewType() == 14) {
            viewModel.isFavoriteLiveData.removeObservers(lifecycleOwner);
            viewModel.isDownloadingLiveData.removeObservers(lifecycleOwner);
            return true;
        } else if (getItemViewType() != 15) {
            return false;
        } else {
            viewModel.currentIssue.removeObservers(lifecycleOwner);
            return true;
        }
    }
}
