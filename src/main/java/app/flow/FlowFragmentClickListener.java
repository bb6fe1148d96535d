/*
 * Shared click handler for two FlowFragment actions, chosen by mode: 0 posts a PageSlider scroll
 * event to the fragment with a null second argument, and any other value forwards the click to the
 * fragment's internal listener through handleClick.
 */
package app.flow;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

import tp.Intrinsics;

import app.tools.ScrollTask;

public final class FlowFragmentClickListener implements View.OnClickListener {

    /**
     * Only 0 is special; every other value takes the default branch.
     */
    public final int mode;

    public final FlowFragment fragment;

    public FlowFragmentClickListener(FlowFragment flowFragment, int mode) {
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
                this$0.postEvent(ScrollTask.PageLocation.PageSlider, null);
                break;
            default:
                FlowFragment this$02 = this.fragment;
                int initMarker2 = FlowFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.getInternalListener().handleClick();
                break;
        }
    }
}
