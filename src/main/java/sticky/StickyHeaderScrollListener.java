package sticky;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Shows the sticky header once the list has scrolled past the toolbar's height, and hides it above that. */
public final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    final View toolbar;
    final View stickyContainer;

    public StickyHeaderScrollListener(View toolbar, View stickyContainer) {
        this.toolbar = toolbar;
        this.stickyContainer = stickyContainer;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (stickyContainer == null) return;
        boolean pastToolbar = recyclerView.computeVerticalScrollOffset() > toolbar.getHeight();
        stickyContainer.setVisibility(pastToolbar ? View.VISIBLE : View.GONE);
    }
}
