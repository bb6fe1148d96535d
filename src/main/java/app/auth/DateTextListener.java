/*
 * SAX end-text callback that, by kind, either stores the element text in a shared Ref (raw, as an
 * int, or as a parsed timestamp) or writes it into a field of the library item an earlier listener
 * left in that Ref. Item kinds do nothing while the Ref is still empty.
 */
package app.auth;

import android.sax.EndTextElementListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.core.Ref;
import app.library.LibraryItem;
import logging.Logger;

public final class DateTextListener implements EndTextElementListener {
    /**
     * Selects the switch branch; any value above 8 falls through to the timestamp parse.
     */
    public final int kind;
    public final Ref holder;

    public DateTextListener(Ref r, int a) {
        kind = a;
        holder = r;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                holder.value = body;
                break;
            case 1:
                holder.value = body;
                break;
            case 2:
                holder.value = body;
                break;
            case 3: {
                Object item = holder.value;
                if (item != null) {
                    ((LibraryItem) item).number = Integer.parseInt(body.replaceAll("\\s", ""));
                }
                break;
            }

            case 4: {
                Object item = holder.value;
                if (item != null) {
                    ((LibraryItem) item).locked = "1".equals(body);
                }
                break;
            }
            case 5: {
                Object item = holder.value;
                if (item != null) {
                    ((LibraryItem) item).featured = "1".equals(body);
                }
                break;
            }
            case 6: {
                Object item = holder.value;
                if (item != null) {
                    ((LibraryItem) item).archived = "1".equals(body);
                }
                break;
            }
            case 7: {
                Object item = holder.value;
                if (item != null) {
                    ((LibraryItem) item).label = body;
                }
                break;
            }
            case 8:
                // Unlike kind 3, no whitespace is removed here, so padded text throws
                // NumberFormatException.
                holder.value = Integer.parseInt(body);
                break;
            default:
                // Timestamps are sent in GMT; the holder receives epoch milliseconds
                try {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
                            .US);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    // The text must start with the full year-month-day hour:minute:second pattern.
                    // On failure the error is logged and the Ref keeps its previous value.
                    holder.value = format.parse(body).getTime();
                } catch (ParseException e) {
                    Logger.Channel channel = Logger.DEFAULT;
                    channel.tag("Auth Services");
                    channel.error(e);
                }
                break;
        }
    }
}
