/*
 * Mirrors a LiveData refreshing value onto the home fragment's swipe-refresh indicator.
 */
package observers;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.HomeFragment;

/** Shows the home screen's refresh spinner while its view model refreshes (kind 4). */
public final class RefreshStateObserver implements Observer<Object> {
    public final HomeFragment fragment;
    public final int kind;

    public RefreshStateObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object refreshing) {
        SwipeRefreshLayout swipeRefresh = fragment.getSwipeRefresh();
        // Nothing happens when the fragment returns no SwipeRefreshLayout.
        if (swipeRefresh != null) {
            // Any value other than Boolean.TRUE, including null or a non-Boolean, stops the
            // spinner.
            swipeRefresh.setRefreshing(Boolean.TRUE.equals(refreshing));
        }
    }
}
