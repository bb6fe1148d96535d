/*
 * A touch listener that reports each down and classifies each up as a single or double tap. An up
 * is a double tap when it comes close in time and position to the last single tap, whose time and
 * position are the only state kept.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Fed every touch of a view: reports each down, then a lift as a single tap or, close to the last one, a double tap. */
public abstract class DoubleTapGestureListener implements View.OnTouchListener {
    private long lastUpTime;
    private float lastX;
    private float lastY;

    public abstract void onDoubleTap();

    public abstract void onDown(MotionEvent event);

    public abstract void onSingleTap();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(view.getContext()).getScaledDoubleTapSlop();
            // A double tap needs a stored single tap, an up within the double-tap timeout of it,
            // and a move shorter than the scaled slop. If the timeout were 300 ms, ups at 1000 and
            // 1250 ms would pair, but 1000 and 1400 ms would not.
            if (lastUpTime != 0 && event.getEventTime() - lastUpTime <= ViewConfiguration.getDoubleTapTimeout()
                    && Math.hypot(event.getX() - lastX, event.getY() - lastY) < slop) {
                // Resetting the time makes a third quick tap count as a new single tap instead of
                // pairing again.
                lastUpTime = 0;
                onDoubleTap();
            } else {
                lastUpTime = event.getEventTime();
                lastX = event.getX();
                lastY = event.getY();
                onSingleTap();
            }
        }
        // Returning false leaves the event to the view's own handling. The first tap of a double
        // tap has already been reported as a single tap.
        return false;
    }
}
