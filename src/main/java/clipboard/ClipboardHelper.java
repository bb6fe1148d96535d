/*
 * Static clipboard helper that writes plain text to the system clipboard and can confirm it with a
 * short toast.
 */
package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    /** Puts text on the clipboard under label and tells the user with message. */
    public static void copyToClipboard(Context context, String label, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, and then nothing is copied and no toast appears.
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        // A null message skips the toast, but the text is still copied.
        if (message != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
