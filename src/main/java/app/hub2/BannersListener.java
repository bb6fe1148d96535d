/*
 * Forwards banner view events to the hub presenter's listener, and drops them when none is set. A
 * banner click passes its id and link straight through. The featured-filter action becomes a
 * newspaper-filter hub item reported as a hub item click.
 */
package app.hub2;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.BannersView;

import app.model.newspaper.PublicationFilterKt;

public final class BannersListener implements BannersView.Listener {
    
    public final HubPresenter hub;
    
    @Override
    public final void onBannerClick(String id, String link) {
        // The listener is read at event time, so one attached to the presenter later still
        // receives the clicks.
        HubPresenter.HubListener listener = this.hub.listener;
        if (listener != null) {
            listener.onBannerClick(id, link);
        }
    }
    
    @Override
    public final void onFeaturedFilter() {
        HubItem.NewspaperFilter filter = new HubItem.NewspaperFilter(PublicationFilterKt.createBookFilterWithDefaults(null, 3));
        HubPresenter.HubListener listener = this.hub.listener;
        if (listener != null) {
            listener.onHubItemClick(filter);
        }
    }
    
    public BannersListener(HubPresenter hub) {
        this.hub = hub;
    }
}
