package rn;

import android.text.Layout;
import android.widget.TextView;

/** What a text view's span touch handler keeps between events: the text layout, its origin and the pressed span. */
public final class SpanTouchState {
    public final TextView widget;
    public Layout layout;
    public int originX;
    public int originY;
    public PressableSpan pressedSpan;

    public SpanTouchState(TextView widget) {
        this.widget = widget;
    }

    public void markPressed() {
        widget.invalidate();
    }

    public void clearPressed() {
        if (pressedSpan != null) {
            pressedSpan.setPressed(false);
            pressedSpan = null;
            widget.invalidate();
        }
    }
}
