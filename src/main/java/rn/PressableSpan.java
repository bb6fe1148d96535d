package rn;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A link in text that shows itself pressed while a finger is down on it; a tap then runs onClick. */
public abstract class PressableSpan extends ClickableSpan {
    private boolean pressed;

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.bgColor = pressed ? (paint.linkColor & 0x00FFFFFF) | 0x40000000 : 0;
    }
}
