/*
 * Gives the list and web screens one shape. Each constructor fixes variant and fills container,
 * loadingView and contentView with the views of its own layout, and getRoot chooses the
 * container's type from variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.evsanor.pressreader.android.view.RecyclerViewEx;
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx;

import androidx.viewbinding.ViewBinding;

// Binds either the swipe-refresh list layout (variant 0) or the web view layout (variant 1).
public final class SwitchableViewBinding implements ViewBinding {
    /**
     * This is 0 from the swipe-refresh constructor and 1 from the web view constructor, and
     * getRoot's default branch covers 1.
     */
    public final int variant;
    public final ViewGroup container;
    public final View loadingView;
    public final ViewGroup contentView;

    public SwitchableViewBinding(SwipeRefreshLayoutEx container, RecyclerViewEx recyclerView, SwipeRefreshLayoutEx refreshLayout) {
        this.variant = 0;
        this.container = container;
        this.contentView = recyclerView;
        // In the list variant the loading view is the refresh layout itself, not a separate
        // progress bar.
        this.loadingView = refreshLayout;
    }

    public SwitchableViewBinding(FrameLayout container, ContentLoadingProgressBar progressBar, WebView webView) {
        this.variant = 1;
        this.container = container;
        this.loadingView = progressBar;
        this.contentView = webView;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return (SwipeRefreshLayoutEx) container;
            default:
                return (FrameLayout) container;
        }
    }

}
