/*
 * Fetches one file over HTTP, trying the urls in list order until one succeeds. Each attempt
 * streams the response body into a sibling file named after target with ".part" added. That file
 * is renamed onto target only once the body is fully written. When the loop ends, the callback, if
 * one is set, learns the outcome on the thread that ran the request. An empty url list reports
 * failure.
 */
package app.downloads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import logging.Logger;

/** A file to fetch: the urls are tried in turn until one answers, and the body is stored in target. */
public final class DownloadRequest implements Runnable {
    /** Told once the request has ended. */
    public interface Callback {
        void onCompleted(DownloadRequest request, boolean success);
    }

    public final int timeoutSeconds;
    public final List<String> urls;
    public final File target;
    public final Object tag;
    public final AtomicReference<Callback> callback = new AtomicReference<>();

    public DownloadRequest(int timeoutSeconds, List<String> urls, File target, Object tag) {
        this.timeoutSeconds = timeoutSeconds;
        this.urls = urls;
        this.target = target;
        this.tag = tag;
    }

    @Override
    public void run() {
        boolean success = false;
        for (String url : urls) {
            File part = new File(target.getPath() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are in milliseconds, so 30 seconds becomes 30000 for the connect
                // and for each read.
                connection.setConnectTimeout(timeoutSeconds * 1000);
                connection.setReadTimeout(timeoutSeconds * 1000);
                target.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // A failed rename leaves success false, and the loop moves on to the next url.
                success = part.renameTo(target);
                if (success) {
                    break;
                }
            } catch (Exception e) {
                // Any exception in this attempt drops the partial file and falls through to the
                // next url.
                part.delete();
                Logger.logError(e);
            }
        }
        Callback current = callback.get();
        if (current != null) {
            current.onCompleted(this, success);
        }
    }
}
