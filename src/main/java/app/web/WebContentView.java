package app.web;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.ClickHandler;

/**
 * Shows web content in the app. A link the page opens is not followed inside the view: the user
 * is asked, and a yes opens it in an outside viewer.
 */
public class WebContentView extends WebView {
    public final Context context;

    public WebContentView(Context context) {
        super(context);
        this.context = context;
        setWebViewClient(new PageClient(this));
    }

    public static class PageClient extends WebViewClient {
        public final WebContentView this$0;

        public PageClient(WebContentView view) {
            this.this$0 = view;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            new AlertDialog.Builder(this$0.context)
                    .setMessage(url)
                    .setPositiveButton(android.R.string.ok, new ClickHandler(this, url, 3))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
    }
}
