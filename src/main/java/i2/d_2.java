package i2;

import android.webkit.WebResourceResponse;

/** Local content for the reader web view's loader domain. */
public final class d_2 {
    private d_2() {
    }

    /** Answers a request path under the prefix it is registered for; null lets the request go to the network. */
    public interface c_2 {
        WebResourceResponse handle(String path);
    }
}
