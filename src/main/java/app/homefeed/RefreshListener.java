package app.homefeed;

import callbacks.InterestCellBinder;

import androidx.appcompat.widget.u0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx;

import listeners.ArticleListener;

import tp.Intrinsics;

/**
 * Swipe-to-refresh for the home feed; each refresh rebuilds the feed controller from scratch.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayoutEx swipeLayout;
    public final HomeFeedFragment host;

    public RefreshListener(SwipeRefreshLayoutEx swipeLayout, HomeFeedFragment host) {
        this.swipeLayout = swipeLayout;
        this.host = host;

    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayoutEx this_apply = swipeLayout;
        HomeFeedFragment this$0 = host;
        int initialIndex = HomeFeedFragment.INITIAL_INDEX;
        Intrinsics.f(this_apply, "$this_apply");
        Intrinsics.f(this$0, "this$0");
        // The spinner is turned on before rebuilding; the new adapter's data callback turns it off.
        this_apply.setRefreshing(true);
        InterestCellBinder params = new InterestCellBinder(null);
        ArticleListener listener = this$0.getInternalListener();
        PrefetchAction action = new PrefetchAction(listener);
        // Replaces the host's adapter with a new one on every refresh, with no article to inject.
        this$0.adapter = this$0.createFeedAdapter(params, action, this$0.getHeaderView(), this$0.getReadingState(),
                this$0.getMode(), new u0_2(this$0, 7));
        if (this$0.getRecyclerView() != null) {
            this$0.getRecyclerView().setAdapter(this$0.adapter);
        }
    }
}
