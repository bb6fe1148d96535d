/*
 * Tells whether text holds anything beyond surrounding blanks.
 */
package app.text;

import android.text.TextUtils;

/** Text checks. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean hasText(CharSequence text) {
        // Null, empty and all-blank text give false.
        return !TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) > 0;
    }
}
