/*
 * Builds a WebView as the whole screen and loads the address passed in the arguments, with
 * JavaScript turned on.
 */
package app.flow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page shown in the app; its address comes in the WEB_URL argument. */
public class WebPageFragment extends BaseController {

    public WebPageFragment() {
    }

    public WebPageFragment(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view.
        webView.setWebViewClient(new WebViewClient());
        String url = getArgs().getString("WEB_URL");
        // Without WEB_URL the view stays blank; getArgs supplies an empty Bundle when none was
        // set, so the lookup never meets null arguments.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
