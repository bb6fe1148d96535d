/*
 * Chrome client that dismisses the authorization dialog when the page closes its window.
 */
package externalauth;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class AuthChromeClient extends WebChromeClient {
    public final AuthDialog dialog;

    public AuthChromeClient(AuthDialog authDialog) {
        this.dialog = authDialog;
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
        this.dialog.dismiss();
        AuthDialog authDialog = this.dialog;
        // Cancel is reported only when a callback exists, authorization has not finished, the
        // WebView has a URL, and that URL is not the processing page.
        if (authDialog.callback != null && !authDialog.authCompleted && webView.getUrl() != null && !webView.getUrl().contains("externalauth/processauthorization")) {
            this.dialog.callback.onCancel();
        }
    }
}
