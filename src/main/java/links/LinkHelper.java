package links;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/** Makes the web addresses and e-mail addresses in a text view tappable. */
public final class LinkHelper {
    private LinkHelper() {
    }

    public static void apply(TextView view) {
        if (Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
