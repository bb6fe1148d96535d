/*
 * Classifies a fling by its dominant velocity axis and runs the matching optional callback.
 * Horizontal flings go left or right; vertical flings go up or down only when verticalFlingEnabled
 * is set. A null callback is skipped. onFling returns true in every case, so the gesture counts as
 * consumed even when nothing ran.
 */
package app.browse;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final boolean verticalFlingEnabled;
    public final Function0<Unit> onSwipeLeft;
    public final Function0<Unit> onSwipeRight;
    public final Function0<Unit> onSwipeDown;
    public final Function0<Unit> onSwipeUp;

    public SwipeGestureListener(boolean verticalFlingEnabled, Function0<Unit> onSwipeLeft, Function0<Unit> onSwipeRight, Function0<Unit> onSwipeDown, Function0<Unit> onSwipeUp) {
        this.verticalFlingEnabled = verticalFlingEnabled;
        this.onSwipeLeft = onSwipeLeft;
        this.onSwipeRight = onSwipeRight;
        this.onSwipeDown = onSwipeDown;
        this.onSwipeUp = onSwipeUp;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        // Horizontal wins only on a strict majority. Velocities of -1200 and 300 give a left
        // swipe, while equal magnitudes fall through to the vertical branch.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX < (float) 0) {
                Function0 function0 = this.onSwipeLeft;
                if (function0 != null) {
                    function0.invoke();
                }
            } else {
                Function0 function02 = this.onSwipeRight;
                if (function02 != null) {
                    function02.invoke();
                }
            }
        } else if (this.verticalFlingEnabled) {
            Function0 function03;
            // Screen y grows downward on Android, so a negative velocityY is an upward fling; -800
            // calls onSwipeUp.
            if (velocityY < (float) 0) {
                function03 = this.onSwipeUp;
                if (function03 == null) {
                    return true;
                }
            } else {
                function03 = this.onSwipeDown;
                if (function03 == null) {
                    return true;
                }
            }
            function03.invoke();
        }
        return true;
    }
}
