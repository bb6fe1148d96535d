/*
 * Click handler for two FlowFragment actions, picked by mode: 0 opens the fragment's options
 * dialog, and any other value opens search through the AppNavigator from AppContainer, targeting
 * the fragment's router fragment.
 */
package app.flow;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

import app.flow.ui.BaseController;

import tp.Intrinsics;

import app.core.locator.AppContainer;

import app.navigation2.AppNavigator;

public final class FlowNavigationClickListener implements View.OnClickListener {

    /**
     * Follows the same scheme as FlowFragmentClickListener: 0 selects the options dialog, and
     * anything else selects search.
     */
    public final int mode;

    public final FlowFragment fragment;

    public FlowNavigationClickListener(FlowFragment flowFragment, int mode) {
        this.mode = mode;
        this.fragment = flowFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FlowFragment this$0 = this.fragment;
                // Forces class initialization
                int initMarker = FlowFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.showOptionsDialog();
                break;
            default:
                // This assignment works because FlowFragment is a BaseController, and
                // getRouterFragment is called through that type.
                BaseController this$02 = this.fragment;
                int initMarker2 = FlowFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                AppNavigator navigator = AppContainer.getInstance().getNavigationController();
                Intrinsics.checkNotNullExpressionValue(navigator, "getInstance().navigationController");
                navigator.openSearch(this$02.getRouterFragment(), "");
                break;
        }
    }
}
