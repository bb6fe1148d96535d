/*
 * Mirrors a LiveData Boolean "requesting" flag onto the publications fragment's swipe-refresh
 * indicator.
 */
package observers;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.publications.hub2.PublicationsFragment;

/** Shows the publications screen's refresh spinner while its view model requests (kind 8). */
public final class RefreshObserver implements Observer<Boolean> {
    public final PublicationsFragment fragment;
    public final int kind;

    public RefreshObserver(PublicationsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean requesting) {
        SwipeRefreshLayout swipeRefresh = fragment.getSwipeRefresh();
        // When the fragment returns no SwipeRefreshLayout, the value is dropped.
        if (swipeRefresh != null) {
            // A null value counts as not requesting and stops the spinner.
            swipeRefresh.setRefreshing(Boolean.TRUE.equals(requesting));
        }
    }
}
