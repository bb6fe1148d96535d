/*
 * Relays a books row's load-more request to the hub presenter, passing along the row's
 * continuation token.
 */
package app.hub2;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.BooksRowView;

public final class BooksRowListener implements BooksRowView.Listener {
    
    public final HubItemView<?> item;
    
    public final HubPresenter hub;
    
    @Override
    public final void onLoadMore() {
        // The item is cast to the books kind on every call, so it must be one. No request goes out
        // when the row reports nothing more to load or no listener is set.
        if (((HubItemView.Books) this.item).getHasToLoadMore()) {
            HubPresenter.HubListener listener = this.hub.listener;
            if (listener != null) {
                listener.onLoadMore(((HubItemView.Books) this.item).getContinuationToken());
            }
        }
    }
    
    public BooksRowListener(HubItemView<?> item, HubPresenter hub) {
        this.item = item;
        this.hub = hub;
    }
}
