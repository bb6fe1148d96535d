/*
 * SAX end-text callback with two uses. Kind 0 fills an image map keyed by the element text, using
 * a title read earlier into the Ref as the value. Any other kind sets the handler's item date
 * unless the Ref already holds a value.
 */
package app.auth;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import app.core.Ref;
import app.library.LibraryItemHandler;
import logging.Logger;

public final class MapTextListener implements EndTextElementListener {
    public final int kind;

    public final Object owner;

    public final Ref holder;

    public MapTextListener(Object owner, Ref holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                HashMap<String, String> images = (HashMap<String, String>) owner;
                Ref title = holder;
                // Falls back to the element text itself when no title was read
                if(!TextUtils.isEmpty(body)) {
                    // Example: body "a.jpg" with an empty title maps a.jpg to a.jpg, and with
                    // title "Cover" it maps a.jpg to Cover; a repeated body overwrites the earlier
                    // entry.
                    images.put(body, TextUtils.isEmpty((CharSequence) title.value) ? body : (String) title.value);
                }
                break;
            default:
                LibraryItemHandler handler = (LibraryItemHandler) owner;
                Ref ref = holder;
                // Any non-null Ref value skips the parse and leaves the item's date untouched; a
                // parse failure is only logged.
                if (ref.value == null) {
                    try {
                        handler.item.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                .parse(body);
                    } catch (ParseException e) {
                        Logger.log(e);
                    }
                }
                break;
        }
    }
}
