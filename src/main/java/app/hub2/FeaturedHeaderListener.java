/*
 * Turns a click on the featured publications header into a hub item click on the header's first
 * item. The click goes to the presenter's listener when one is set.
 */
package app.hub2;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;

public final class FeaturedHeaderListener implements FeaturedPublicationsHeaderView.Listener {
    
    public final HubItemView<?> item;
    
    public final HubPresenter hub;
    
    @Override
    public final void onHeaderClick() {
        HubPresenter.HubListener listener = this.hub.listener;
        if (listener != null) {
            // The item is cast to a featured header on every click, so the listener must be built
            // with that kind of item.
            listener.onHubItemClick(((HubItemView.FeaturedPublicationsHeader) this.item).firstItem());
        }
    }
    
    public FeaturedHeaderListener(HubPresenter hub, HubItemView<?> item) {
        this.hub = hub;
        this.item = item;
    }
}
