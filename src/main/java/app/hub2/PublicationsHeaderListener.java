/*
 * Turns a See all click on the publications header into onShowAllPublications on the hub
 * presenter's listener, passing the header's first item. The stored view must be a
 * HubItemView.PublicationsHeader; the cast happens only at click time and only when a listener is
 * set.
 */
package app.hub2;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

public final class PublicationsHeaderListener implements PublicationsHeaderView.HeaderListener {
    public final HubPresenter host;
    public final HubItemView<?> view;

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsHeaderView.HeaderListener
    public final void onSeeAllClicked() {
        HubPresenter.HubListener hubListener = this.host.listener;
        if (hubListener != null) {
            hubListener.onShowAllPublications(((HubItemView.PublicationsHeader) this.view).firstItem());
        }
    }

    public PublicationsHeaderListener(HubPresenter hubPresenter, HubItemView<?> hubItemView) {
        this.host = hubPresenter;
        this.view = hubItemView;
    }
}
