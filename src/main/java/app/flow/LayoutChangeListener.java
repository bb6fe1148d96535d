/*
 * Layout listener shared by two kinds of target, with mode deciding how target is cast. Mode 0
 * treats it as a FlowRouterFragment and reports new sizes to its flow view model's layoutTracker.
 * Any other value treats it as a SizedDialog and resizes its window. Both branches compare width
 * and height differences, not coordinates, so a view that only moves triggers nothing.
 */
package app.flow;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

import tp.Intrinsics;

import app.ui.collections2.SizedDialog;

import app.navigation2.AppNavigator;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int mode;

    public final Object target;

    /**
     * target must have the type that mode expects; otherwise the cast in onLayoutChange throws
     * ClassCastException.
     */
    public LayoutChangeListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                FlowRouterFragment this$0 = (FlowRouterFragment) this.target;
                // Forces class initialization
                int initMarker = FlowRouterFragment.classInit;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // top - bottom is the negated height. Example: bounds 0,0,1080,1920 becoming
                // 0,0,1920,1080 give -1080 against -1920, so width 1920 and height 1080 are
                // reported; a zero width or height is not reported.
                if (top - bottom != oldTop - oldBottom || left - right != oldLeft - oldRight) {
                    int width = right - left;
                    if (width > 0) {
                        int height = bottom - top;
                        if (height > 0) {
                            this$0.getFlowViewModel().layoutTracker.onSizeChanged(this$0.getContext(), width, height);
                            break;
                        }
                    }
                }
                break;
            default:
                SizedDialog this$02 = (SizedDialog) this.target;
                int initMarker2 = SizedDialog.minDialogSize;
                Context activity = AppNavigator.findActivity(this$02.getContext());
                // With no Activity the orientation counts as 0 and is compared with
                // lastOrientation like any other value.
                int orientation = activity != null ? activity.getResources().getConfiguration().orientation : 0;
                if (this$02.lastOrientation != orientation || top - bottom != oldTop - oldBottom || left - right != oldLeft - oldRight) {
                    this$02.resizeWindow();
                    // Stored after resizing, so a later pass with the same size and orientation
                    // does nothing.
                    this$02.lastOrientation = orientation;
                    break;
                }
                break;
        }
    }
}
