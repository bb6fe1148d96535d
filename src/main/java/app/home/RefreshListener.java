/*
 * Swipe-to-refresh handler shared by two screens: kind 0 refreshes the home fragment's view model,
 * and any other kind reloads the publications hub view model.
 */
package app.home;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.flow.ui.BaseController;
import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub2.PublicationsFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final BaseController target;

    /**
     * target must be a HomeFragment when kind is 0 and a PublicationsFragment otherwise, or
     * onRefresh fails with ClassCastException.
     */
    public RefreshListener(@NonNull BaseController target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 0: {
                HomeFragment fragment = (HomeFragment) target;
                fragment.getViewModel().refresh();
                break;
            }
            default: {
                PublicationsFragment fragment = (PublicationsFragment) target;
                PublicationsHubViewModel viewModel = fragment.viewModel;
                viewModel.reload();
                break;
            }
        }
    }
}
