package app.download;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Knows which issues wait for download in the cloud (keys: issue id followed by the date as
 * yyyyMMdd) and holds the listener of the screen that shows them.
 */
public final class DownloadWatcher {
    public final Set<String> pendingKeys = new HashSet<>();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
