/*
 * Intercepts taps on URLSpan links in a TextView and passes the span's url to a listener, in place
 * of the default opening. create wraps the constructor for use with setMovementMethod.
 */
package links;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/** Link movement that hands a tapped link's url to a listener instead of opening it. */
public final class LinkMovementHelper extends LinkMovementMethod {
    public final LinkHandler.Listener listener;

    public LinkMovementHelper(LinkHandler.Listener listener) {
        this.listener = listener;
    }

    public static MovementMethod create(LinkHandler.Listener listener) {
        return new LinkMovementHelper(listener);
    }

    /**
     * Only a finger lift is checked. The point is moved into layout coordinates by taking away the
     * total padding and adding the scroll: a tap at x=120 with 16 px left padding and no scroll
     * becomes x=104. A lift over a link returns true, so LinkMovementMethod never opens it. Every
     * other event goes to the super class.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                listener.onLinkClicked(links[0].getURL());
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
