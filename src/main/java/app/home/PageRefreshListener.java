/*
 * Swipe-to-refresh handler for the multiple-RSS home page that reloads its collections.
 */
package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.collections.CollectionsViewModel;
import app.core.Resource;

public final class PageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MultipleRssHomeController page;

    public PageRefreshListener(MultipleRssHomeController page) {
        this.page = page;
    }

    @Override
    public final void onRefresh() {
        CollectionsViewModel collections = page.getViewModel().hubLoader;
        // The result state is set to Loading before reload is called, so observers see the loading
        // state first.
        collections.resultState.setValue(new Resource.Loading<>());
        collections.reload();
    }
}
