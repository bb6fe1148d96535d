/*
 * On touch release, maps the touch point to a character offset and opens any URLSpan there through
 * ActivityStarter with a view intent. Other events, and releases that miss a link, get the default
 * handling.
 */
package widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import util.ActivityStarter;

/** Link clicks in a text open their url in a browser started from the given activity. */
public final class ClickableLinkMovementMethod extends LinkMovementMethod {
    final Activity activity;

    ClickableLinkMovementMethod(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new instance bound to its activity, unlike the base class's shared one.
     */
    public static ClickableLinkMovementMethod getInstance(Activity activity) {
        return new ClickableLinkMovementMethod(activity);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && activity != null) {
            Layout layout = widget.getLayout();
            // Turns view coordinates into layout coordinates: x 120 with left padding 16 and no
            // scroll gives 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                // Only the first span at the offset is opened, and returning true consumes the
                // release.
                ActivityStarter.start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL())));
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
