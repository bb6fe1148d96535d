/*
 * Shows an external authorization page in a WebView inside a dialog and turns its outcome into
 * AuthDialogCallback calls. The constructor appends a return-URL marker, and onCreate wires the
 * WebView while keeping the window hidden. AuthWebViewClient shows a progress dialog while pages
 * load and reveals the window when one finishes. Navigation to the close or finish markers is
 * intercepted: query parameters become a success Bundle, or error_code becomes a message, and the
 * dialog is then dismissed. JsBridge lets page scripts close the window, keep a state string and
 * open views, posting that work through handler.
 */
package externalauth;


import a0.DeferredTask;

import app.account.ClickDispatcher;
import app.callbacks.CallbackDispatcher;
import app.callbacks3.AccessTokenConsumer;
import app.callbacks3.CancelHandler;
import app.core.InterestCellBinder;
import app.core.locator.AppContainer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.PostedActions;
import androidx.lifecycle.z_2;

import au.com.pacificmags.digital.diabeticliving.R;

import config.Config;

import kotlin.text.StringsKt;

import app.format.DateFormats;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import utils.ContextUtils;

import util.QueryStringParser;

import timber.log.Timber;

import deeplink.DeepLinkRouter;

import tp.Intrinsics;

public final class AuthDialog extends Dialog {
    /**
     * Gets success or error when a marker URL is intercepted, error on load failures, and cancel
     * from the chrome client on window close.
     */
    public final AuthDialogCallback callback;
    /**
     * Set on both marker outcomes before dismissing, so a later window close is not reported as a
     * cancel.
     */
    public boolean authCompleted;
    public DeepLinkRouter authService;
    /**
     * Bound to the thread that constructs the dialog. Bridge methods post UI work here because
     * page scripts call them on a separate bridge thread.
     */
    public Handler handler = new Handler();
    public ProgressDialog progressDialog;
    /**
     * Cleared in dismiss so the blank page loaded there neither shows the progress dialog nor
     * reveals the window.
     */
    public boolean showProgress = true;
    public Runnable triggerAction;
    /**
     * When a navigated URL contains this text, triggerAction runs before marker handling; both
     * fields must be non-null.
     */
    public String triggerUrl;
    public ContextUtils urlMatcher = new ContextUtils();
    public String url;
    public AuthWebViewClient webClient;
    public WebView webView;

    public interface AuthDialogCallback {
        void onCancel();

        void onDismiss();

        void onError(String str);

        void onSuccess(Bundle bundle);
    }

    public AuthDialog(Context context, String str, AuthDialogCallback authDialogCallback) {
        super(context, R.style.Theme_Pressreader_Light_Dialog_NoActionBar);
        this.url = str;
        this.callback = authDialogCallback;
        this.webClient = new AuthWebViewClient();
        // Skipped when the marker is already present, so it is never appended twice. Otherwise the
        // parameter joins with '&' if a query exists and '?' if not; for example, 'page?x=1'
        // becomes 'page?x=1&returnUrl=app%3Aauth_finish'.
        if (!this.url.contains("app:auth_finish")) {
            // The page redirects to this return URL when the authorization is done.
            this.url = new StringBuilder().append(this.url).append(this.url.contains("?") ? "&" : "?").append("returnUrl=")
                    .append(URLEncoder.encode("app:auth_finish")).toString();
        }
        Objects.requireNonNull(AppContainer.getInstance());
        z_2.l.injectFootnotes(this);
    }

    @Override
    public void dismiss() {
        // Cleared first because loading about:blank below starts a new page, and onPageStarted
        // would otherwise show progress again.
        this.showProgress = false;
        this.webView.stopLoading();
        this.webView.loadUrl("about:blank");
        try {
            // Removes every WebView cookie so the next authorization starts fresh. A failure is
            // only logged, and the dialog still closes.
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            Timber.e(e);
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        try {
            // Back steps through the page history first and closes the dialog only when none is
            // left. Any error also falls back to closing.
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            Timber.e(e);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.progressDialog = AppContainer.getInstance().getDialogFactory().createProgressDialog(getContext(), getContext().getString(R.string.dlg_processing), false, new CancelHandler(this, 5));
        // Keep the dialog hidden until the first page has loaded.
        if (getWindow() != null) {
            getWindow().getDecorView().setVisibility(View.GONE);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        // Inflated with no parent, so the params passed to addContentView below size it: full
        // width, wrapped height.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pr_oauth_dialog, (ViewGroup) null);
        inflate.findViewById(R.id.dialog_close).setOnClickListener(new ClickDispatcher(this, 28));
        this.webView = (WebView) inflate.findViewById(R.id.web_view);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebViewClient(this.webClient);
        this.webView.setWebChromeClient(new AuthChromeClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Exposed to page scripts as nativeAppBridge. Only its @JavascriptInterface methods are
        // reachable from them.
        this.webView.addJavascriptInterface(new JsBridge(), "nativeAppBridge");
        this.webView.loadUrl(this.url);
        addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStop() {
        // Keeps the progress dialog from outliving this one.
        this.progressDialog.dismiss();
        super.onStop();
    }

    public final class AuthWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            Timber.Forest logTree = Timber.Forest;
            logTree.tag("PDAuthorization");
            logTree.d(kotlin.jvm.internal.Intrinsics.stringPlus("onPageFinished: ", str));
            // Runs only while progress is showing and dismissal has not begun.
            if (AuthDialog.this.progressDialog.isShowing() && AuthDialog.this.showProgress) {
                AuthDialog.this.progressDialog.dismiss();
                AuthDialog authDialog = AuthDialog.this;
                if (authDialog.getWindow() != null) {
                    authDialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
                }
                // On phones the window is stretched to fill the screen. Tablets keep the wrapped
                // size.
                if (!Config.isTablet()) {
                    AuthDialog authDialog2 = AuthDialog.this;
                    Objects.requireNonNull(authDialog2);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = authDialog2.getWindow();
                    if (window != null) {
                        layoutParams.copyFrom(window.getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(layoutParams);
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            Timber.Forest logTree = Timber.Forest;
            logTree.tag("PDAuthorization");
            logTree.d(kotlin.jvm.internal.Intrinsics.stringPlus("onPageStarted: ", str));
            super.onPageStarted(webView, str, bitmap);
            if (AuthDialog.this.showProgress) {
                AuthDialog.this.progressDialog.show();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            Timber.Forest logTree = Timber.Forest;
            logTree.tag("PDAuthorization");
            logTree.d(kotlin.jvm.internal.Intrinsics.stringPlus("onReceivedError: ", str2));
            super.onReceivedError(webView, i, str, str2);
            // The connection-error text replaces the page's description when the device is offline
            // or the description mentions INTERNET_DISCONNECTED in any letter case.
            if (!InterestCellBinder.isOnline()
                    || !TextUtils.isEmpty(str) && str.toLowerCase().contains("INTERNET_DISCONNECTED".toLowerCase())) {
                str = AppContainer.getInstance().context.getString(R.string.error_connection);
            }
            // Any load error ends the flow without setting authCompleted.
            AuthDialog.this.callback.onError(str);
            AuthDialog.this.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            Timber.Forest logTree = Timber.Forest;
            logTree.tag("PDAuthorization");
            logTree.d(kotlin.jvm.internal.Intrinsics.stringPlus("shouldOverrideUrlLoading: ", str));
            AuthDialog authDialog = AuthDialog.this;
            ContextUtils contextUtils = authDialog.urlMatcher;
            Objects.requireNonNull(contextUtils);
            Intrinsics.checkNotNullParameter(str, "url");
            Intrinsics.checkNotNullParameter(webView, "webView");
            // On tablets, a URL containing this host shrinks the WebView to 500 divided by the
            // density bucket, using integer math. At 320 dpi, 320/160 is 2, so the height becomes
            // 250 pixels.
            if (StringsKt.contains(str, "sts.campus.example", false) && Config.isTablet()) {
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                Context context = webView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "webView.context");
                layoutParams.height = 500 / (context.getResources().getDisplayMetrics().densityDpi / 160);
                webView.requestLayout();
            }
            String url = authDialog.triggerUrl;
            // Fires for every URL that contains the trigger, including the marker URLs handled
            // below.
            if (url != null && authDialog.triggerAction != null && str.contains(url)) {
                AuthDialog.this.triggerAction.run();
            }
            // Checked before the finish marker, so a URL carrying both counts as a plain close:
            // success with a null bundle.
            if (str.contains("app:close-webview")) {
                AuthDialog.this.authCompleted = true;
                AuthDialog.this.callback.onSuccess(null);
                AuthDialog.this.dismiss();
                return true;
            } else if (!str.contains("app:auth_finish")) {
                return false;
            } else {
                // Parses everything after the first '?'. With no '?', indexOf gives -1 and the
                // whole URL is parsed.
                HashMap<String, String> parseUrlParameters = (HashMap) QueryStringParser.parse(str.substring(str.indexOf('?') + 1));
                if (parseUrlParameters.containsKey("error_code")) {
                    // 500 is the fallback for an unreadable code. Codes 1, 2, 4, 5 and 6 each have
                    // a message and 500 has its own. Any other value, such as 3, gets the generic
                    // unexpected-error text.
                    int parseIntOrDefault = DateFormats.parseIntOrDefault(parseUrlParameters.get("error_code"), 500);
                    if (parseIntOrDefault == 1) {
                        AuthDialog.this.callback.onError(AppContainer.getInstance().context.getString(R.string.error_access_token_expired));
                    } else if (parseIntOrDefault == 2) {
                        AuthDialog.this.callback.onError(AppContainer.getInstance().context.getString(R.string.error_account_is_used_for_singin));
                    } else if (parseIntOrDefault == 4) {
                        AuthDialog.this.callback.onError(AppContainer.getInstance().context.getString(R.string.error_user_name_in_use));
                    } else if (parseIntOrDefault == 5) {
                        AuthDialog.this.callback.onError(AppContainer.getInstance().context.getString(R.string.error_access_token_from_diff_account));
                    } else if (parseIntOrDefault == 6) {
                        AuthDialog.this.callback.onError(AppContainer.getInstance().context.getString(R.string.error_linked_to_another_account));
                    } else if (parseIntOrDefault != 500) {
                        AuthDialog.this.callback.onError(AppContainer.getInstance().context.getString(R.string.error_unexpected_error));
                    } else {
                        AuthDialog.this.callback.onError(AppContainer.getInstance().context.getString(R.string.error_externalauth_500));
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // Without error_code, every query parameter is copied into the Bundle as a
                    // string; for example, token=x&state=y gives two entries.
                    for (Map.Entry next : parseUrlParameters.entrySet()) {
                        bundle.putString((String) next.getKey(), (String) next.getValue());
                    }
                    AuthDialog.this.callback.onSuccess(bundle);
                }
                AuthDialog.this.authCompleted = true;
                AuthDialog.this.dismiss();
                return true;
            }
        }
    }

    public final class JsBridge {
        /**
         * Held in memory for the dialog's lifetime. The page stores it with setAuthState and reads
         * it back later.
         */
        public String authState = null;
        public final AuthDialog dialog = AuthDialog.this;

        @SuppressLint({"CheckResult"})
        public final void startAuthorization(String str) {
            AuthDialog.this.authService.find(Uri.parse(str)).B(new CallbackDispatcher(this, 9), AccessTokenConsumer.LOG_PLAIN_F);
        }

        @JavascriptInterface
        public void closeWindow(String str) {
            // A non-empty argument posts a different action than an empty or null one. Both run on
            // handler's thread.
            if (!TextUtils.isEmpty(str)) {
                AuthDialog.this.handler.post(new com.auth0.android.request.internal.PostedActions(this, str, 6));
                return;
            }
            AuthDialog authDialog = AuthDialog.this;
            authDialog.handler.post(new PostedActions(authDialog, 15));
        }

        @JavascriptInterface
        public String getAuthState() {
            return this.authState;
        }

        @JavascriptInterface
        public void openAppView(String str, String str2) {
            AuthDialog.this.handler.post(new com.braze.ui.AuthLinkAction(this, str2, str, 1));
        }

        @JavascriptInterface
        public void openUrlInExternalBrowser(String str) {
            AuthDialog.this.handler.post(new DeferredTask(AuthDialog.this, str, 8));
        }

        @JavascriptInterface
        public void setAuthState(String str) {
            this.authState = str;
        }

        @JavascriptInterface
        public String codeVer() {
            return AppContainer.getInstance().configuration.version;
        }

        @JavascriptInterface
        public Integer bridgeVer() {
            // Fixed bridge version, 2, reported to the page.
            return 2;
        }

        @JavascriptInterface
        public void closeWindow() {
            // The no-argument overloads delegate with null, so scripts can omit the optional
            // parameter.
            closeWindow(null);
        }

        @JavascriptInterface
        public void openAppView(String str) {
            openAppView(str, null);
        }
    }
}
