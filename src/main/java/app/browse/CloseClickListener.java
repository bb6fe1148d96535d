/*
 * Handles a close tap in two steps on the owning RadioFragment. It first passes CloseAction to
 * handleViewAction, then asks the fragment's router to navigate back.
 */
package app.browse;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;

public final class CloseClickListener implements View.OnClickListener {
    public final RadioFragment fragment;

    public CloseClickListener(RadioFragment radioFragment) {
        this.fragment = radioFragment;
    }

    @Override
    public final void onClick(View view) {
        RadioFragment.Companion companion = RadioFragment.Companion;
        this.fragment.handleViewAction(ScreenAction.CloseAction.INSTANCE);
        // With no router attached, the close action is still handled but no back navigation
        // happens.
        RouterFragment routerFragment = this.fragment.getRouterFragment();
        if (routerFragment != null) {
            routerFragment.navigateBack();
        }
    }
}
