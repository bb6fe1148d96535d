package app.ui;

import android.view.MotionEvent;

/**
 * Receives motion events forwarded by a view.
 */
public interface TouchListener {
    void dispatchTouch(MotionEvent motionEvent);
}
