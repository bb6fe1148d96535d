/*
 * One touch-listener class serves two uses, chosen by kind. With kind 0 the target is a
 * HomeFeedFragment, and lifting the finger opens search. Any other kind passes the event to a
 * GestureDetector target. Both branches return true, so the view consumes every touch.
 */
package app.homefeed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.navigation2.AppNavigator;

import tp.Intrinsics;

import app.core.locator.AppContainer;

import app.browse.RadioFragment;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // kind selects which of the two touch handlers this instance stands for
        switch (kind) {
            case 0:
                // The target's type must match kind; a mismatched pair throws ClassCastException
                // here.
                HomeFeedFragment this$0 = (HomeFeedFragment) target;
                int initialIndex = HomeFeedFragment.INITIAL_INDEX;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(event, "event");
                // Search opens once on release, not on press.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AppNavigator navigationController = AppContainer.getInstance().getNavigationController();
                    // Search opens through the fragment's main router with an empty query string.
                    navigationController.openSearch(this$0.getMainRouter(), "");
                }
                return true;
            default:
                GestureDetector gestureDetector = (GestureDetector) target;
                RadioFragment.Companion companion = RadioFragment.Companion;
                Intrinsics.f(gestureDetector, "$gestureDetector");
                // The detector's own return value is ignored, because the touch is always reported
                // as consumed.
                gestureDetector.onTouchEvent(event);
                return true;
        }
    }

    /**
     * The target comes first and the kind second; the two arguments are easy to swap by mistake.
     */
    public TouchHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
