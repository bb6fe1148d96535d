// Stand-in for android-browser-helper (Trusted Web Activity launching; not served here in a form the app
// can call: it uses the members of an older, minified build).
// The fallback activity: shows the page it is launched with in a web view.
package t8;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class j_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri url = getIntent().getParcelableExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.LAUNCH_URL");
        WebView view = new WebView(this);
        view.setWebViewClient(new WebViewClient());
        setContentView(view);
        if (url != null) view.loadUrl(url.toString());
    }
}
