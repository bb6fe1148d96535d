/*
 * Forwards filter-button clicks to the presenter's listener. The listener is read at click time,
 * so one set or cleared later still applies, and clicks are dropped while it is null.
 */
package app.hub2;

import android.view.View;

import filters.FilterItem;

import com.evsanor.pressreader.android.publications.view.FilterButtonsView;

public final class FilterClickListener implements FilterButtonsView.Listener {
    public final HubPresenter owner;

    public FilterClickListener(HubPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onFilterClicked(FilterItem filter, View itemView) {
        HubPresenter.HubListener listener = this.owner.listener;
        if (listener != null) {
            listener.onFilterClicked(filter, itemView);
        }
    }
}
