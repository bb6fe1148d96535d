/*
 * Hosts a local HTML page in a full-screen translucent dialog and drives it through a two-way
 * script bridge. Native code pushes commands into the page with evaluateJs, and the page calls
 * back through the JsBridge object registered as "jwindow", whose call method dispatches on a
 * query-string "cmd". Entry points such as showContextMenu, showCommentInput, showAdvSearchDialog
 * and showInvalidSubscription wait until onlineStateReady is set by updateOnlineState before
 * showing the dialog and sending their command. The chosen Service is kept current by accept,
 * which runs on each service-list update and re-sends account parameters and online state when the
 * service changes.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.p0_2;
import androidx.appcompat.widget.t0_2;
import androidx.appcompat.widget.u0_2;
import androidx.window.layout.PostedActions;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.view.SearchView;

import search.AdvancedSearchData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.article2.Article;
import app.article2.Issue;

import contextmenu.ArticleActionInfo;
import app.options.ArticleOptions;

import app.callbacks3.DismissDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.newspaper.Language;
import app.model.newspaper.Publication;

import app.dispatch2.TaskRunnable;

import app.library.LibraryItem;

import app.threading.MainThread;

import app.api.HomeFeedApi;

import app.core.locator.AppContainer;

import app.core.TaskRunner;
import app.core.ClickHandler;
import app.core.InterestCellBinder;
import app.core.ServiceReachability;

import externalauth.ExternalAuthProvider;

import app.navigation2.AppNavigator;

import app.books.SignInManager;

import app.registration2.CancelDialogListener;

import app.resources.OnlineResourceType;

import app.article.actions.ArticleActions;

import actions.ActionsConfig;
import actions.ArticleActionsHost;

import config.Config;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import serialization.ArticleSerializer;

import util.QueryStringParser;

public final class WebDialog extends Dialog implements ServiceReachability.ReachabilityListener, ArticleActionsHost {
    public AdvancedSearchData advSearch;
    public final Activity activity;
    public final FileChooserChromeClient chromeClient;
    public listeners.Config callback;
    /**
     * Article the last context menu was opened for, or null when the menu was opened without an
     * article.
     */
    public Article contextItem;
    public final ActionsConfig config;
    public final io.a_2 disposables = new io.a_2();
    /**
     * Makes the dismiss side effects run once per show; show clears it and the first dismiss sets
     * it.
     */
    public boolean dismissed;
    /**
     * Volatile because the background task in updateOnlineState sets it while the retry loops in
     * the show methods read it on the main thread.
     */
    public volatile boolean onlineStateReady;
    public ProgressDialog progressDialog;
    public Service service;
    public SearchView searchView;
    /**
     * Assigned when the page starts external authentication, so that onActivityResult can forward
     * results to it.
     */
    public SignInManager activityResultHandler;
    public final WebView webView;
    public final LibraryItem issue;
    /**
     * Starts true and is cleared by the first show, so showCommentInput and showContextMenu only
     * force the dialog open the first time.
     */
    public boolean firstShow = true;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public WebDialog(final Activity activity, LibraryItem issue, Service service) {
        // The translucent, untitled theme lets the dialog cover the activity while the transparent
        // web view shows only what the page draws.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        this.issue = issue;
        this.service = service;
        this.activity = activity;
        config = ActionsConfig.create(issue, service);

        webView = new WebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);
        // Alpha byte is zero, so the background is fully transparent whatever the colour bytes
        // are.
        webView.setBackgroundColor(0x00FFFFFF);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // The page reaches JsBridge as "jwindow"; native code also calls jwindow.share and
        // jwindow.getResults from evaluated script to pass page data back into Java.
        webView.addJavascriptInterface(new JsBridge(), "jwindow");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links go to an email app, and true is returned even when none exists, so
                // the WebView never tries to load the mailto URL itself.
                if (url.startsWith("mailto:")) {
                    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    try {
                        activity.startActivity(emailIntent);
                    } catch (ActivityNotFoundException anf) {
                        Logger.error(anf);
                    }
                    return true;
                } else if (url.startsWith("http")) {
                    // web links are opened only after the user confirms
                    if (activity != null) {
                        final androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                        dialogBuilder.setTitle(R.string.app_name);
                        final String msg = activity.getString(R.string.navigate_external_link, url);
                        dialogBuilder.setMessage(msg);
                        dialogBuilder.setNegativeButton(R.string.btn_no, DismissDialogListener.dismissClose);
                        // The positive button gets a handler built with the URL, so the link is
                        // acted on only after the user taps yes.
                        dialogBuilder.setPositiveButton(R.string.btn_yes, new ClickHandler(this, url, 3));
                        dialogBuilder.show();
                        return true;
                    }
                }
                // Other schemes, and http links when there is no activity, fall through to the
                // WebView's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Kept in a field because onActivityResult must hand the picked files back to its pending
        // filePathCallback.
        chromeClient = new FileChooserChromeClient(activity);
        webView.setWebChromeClient(chromeClient);

        final File popups = new File(OnlineResourceType.ONLINE_VIEW_FILES.getDirectory(), "popups.html");
        final String filename = popups.getAbsolutePath();
        webView.loadUrl("file://" + (filename.startsWith("/") ? "" : "/") + filename + (filename.endsWith("popups.html") ? "?systemName=Android" : ""));
        // accept runs on each emission of this subscription; the subscription is disposed in
        // destroy.
        disposables.add(AppContainer.peekInstance().getServiceHelper().subscribe(this));
    }

    @Override
    public void accept(Object serviceListTimestamp) throws Exception {
        // A service no longer in the configured list is dropped to null first, so the fallback
        // below picks a replacement.
        final List<Service> confirmedServices = AppContainer.peekInstance().getServiceManager().getServices();
        if (!confirmedServices.contains(service)) {
            service = null;
        }
        final Service beforeUpdateService = service;
        try {
            final List<Service> helperEnvironment = AppContainer.peekInstance().getServiceHelper().getAvailableServices(false);
            // Keeps the current service if the helper still reports it. Otherwise it uses the
            // manager's current service, then the only configured service if there is exactly one,
            // then the first available one; if none applies it stays unchanged, possibly null.
            if (!helperEnvironment.contains(service)) {
                final Service env = AppContainer.peekInstance().getServiceManager().getCurrentService();
                if (env != null) {
                    service = env;
                } else {
                    final List<Service> environments = new ArrayList<Service>(AppContainer.peekInstance().getServiceManager().getServices());
                    if (environments.size() == 1) {
                        service = environments.get(0);
                    } else if (helperEnvironment.size() > 0) {
                        service = helperEnvironment.get(0);
                    }
                }
            }
        } finally {
            // Runs in finally so a changed service is announced even if the lookup threw; a change
            // to null is not announced.
            if (beforeUpdateService != service && service != null) {
                // The device-account flag is sent as 1 or 0 and online state is refreshed for the
                // new service.
                evaluateJs(String.format("TextViewAPI.Parameters({ IsDeviceAccount:%s})", service.isDeviceAccount() ? "1" : "0"));
                updateOnlineState(false);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void sendInit() {
        initIssue(config);
    }

    @Override
    public void setCallback(listeners.Config callback) {
        this.callback = callback;
    }


    @Override
    public void onCommentRequested(Article article, ArticleActionInfo params) {
        showCommentInput(article, params.mode);
    }

    @Override
    public void showContextMenuForItem(Article a, ArticleOptions options, int x, int y, int enabledMenuItems) {
        showContextMenu(a, options, false, x, y, enabledMenuItems);
    }

    @Override
    public void showContextMenuAt(int x, int y, int enabledMenuItems, boolean restoreMode, boolean isRuleTemp, boolean enableHighlight) {
        showContextMenu(null, null, restoreMode, x, y, enabledMenuItems);
    }

    @Override
    public void onViewChanged(View view) {
    }

    @Override
    public void showInvalidSubscription(String serviceName) {
        // Until online state is known, a progress dialog is shown and this same call is re-posted
        // every 250 ms; showProgress creates the dialog only once, so repeats do not stack.
        if (!onlineStateReady) {
            showProgress();
            MainThread.getHandler().postDelayed(() -> showInvalidSubscription(serviceName), 250);
            return;
        }
        hideProgress();

        // The dialog is shown with the web view invisible, and only if it is not already showing
        // and the activity is still alive.
        if (!isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        // Refreshes online state again each time a command is sent, so the page gets a current
        // ticket.
        updateOnlineState(false);
        evaluateJs("TextViewAPI.showInvalidSubscriptionDialog(" + jsString(serviceName) + ")");
    }

    private static String jsString(String value) {
        // Produces a quoted, escaped JavaScript string literal: a"b becomes "a\"b", and a null
        // value becomes the quoted text "null".
        return JSONObject.quote(String.valueOf(value));
    }

    @Override
    public ActionsConfig getConfig() {
        return config;
    }

    @Override
    public void show() {
        super.show();
        firstShow = false;
        dismissed = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!dismissed) {
            dismissed = true;
            // Tells the page to close its own dialogs and then notifies the callback, only once
            // until the next show.
            evaluateJs("TextViewAPI.HideAllDialogs()");
            if (callback != null) {
                callback.onDialogDismissed();
            }
        }
    }

    @Override
    public void destroy() {
        // Stops service updates and auth flows first so their results no longer reach this dialog.
        disposables.dispose();
        try {
            // Each teardown step is wrapped on its own so a failure in one still lets the rest
            // run.
            webView.removeJavascriptInterface("jwindow");
        } catch (Throwable t) {
            Logger.error(t);
        }
        try {
            webView.loadUrl("about:blank");
        } catch (Throwable t) {
            Logger.error(t);
        }
        dismiss();
        // WebView destruction is posted to the main thread after the dialog is dismissed.
        MainThread.getHandler().post(webView::destroy);
    }

    public void showProgress() {
        if (progressDialog == null) {
            // Created only when none exists; hideProgress nulls the field so a later wait can
            // create a new one.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(AppContainer.peekInstance().context.getResources().getString(R.string.dlg_processing));
            progressDialog.show();
            // The cancel listener is attached after show, with this dialog and a mode value passed
            // to it.
            progressDialog.setOnCancelListener(new CancelDialogListener(this, 3));
        }
    }

    /** Dismisses the progress that showProgress put up while the online state was not ready. */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void evaluateJsDelayed(final String js) {
        // Nothing is queued once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        // Sends the script 500 ms later, giving a dialog shown just before time to lay out.
        MainThread.getHandler().postDelayed(() -> evaluateJs(js), 500);
    }

    public void evaluateJs(String js) {
        if (activity.isFinishing()) {
            return;
        }

        final String message = "runJavaScript:" + js;
        final Logger.Tree tree = Logger.tree;
        tree.tag(WebDialog.class.getSimpleName());
        tree.debug(message);
        // Bridge callbacks arrive off the main thread, and WebView script evaluation must run on
        // the main thread, so every call is posted there.
        MainThread.getHandler().post(() -> webView.evaluateJavascript(js, null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The auth handler sees every result first, whatever the request code.
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResultHandled(requestCode, resultCode, data);
        }

        if (chromeClient != null) {
            // Request code 1985 belongs to the file chooser; the pending callback is always
            // cleared afterwards so the page can open the chooser again.
            if (requestCode == 1985) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (chromeClient.filePathCallback != null) {
                            try {
                                // parseResult turns the returned intent into file URIs; errors are
                                // logged and the callback still cleared.
                                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                                chromeClient.filePathCallback.onReceiveValue(results);
                            } catch (Exception e) {
                                Logger.error(e);
                            } finally {
                                chromeClient.filePathCallback = null;
                            }
                        }
                    }
                } else {
                    // A result other than OK answers the chooser with null, which the WebView
                    // treats as no selection.
                    if (chromeClient.filePathCallback != null) {
                        chromeClient.filePathCallback.onReceiveValue(null);
                        chromeClient.filePathCallback = null;
                    }
                }
            }
        }

        // A cancelled result for request code 2008 is reported to the page as an auth
        // cancellation.
        if (requestCode == 2008) {
            if (resultCode == Activity.RESULT_CANCELED) {
                evaluateJs("TextViewAPI.authCancelled()");
            }
        }
    }


    public void showCommentInput(Article a, String mode) {
        if (!onlineStateReady) {
            showProgress();
            MainThread.getHandler().postDelayed(() -> showCommentInput(a, mode), 250);
            return;
        }
        hideProgress();

        // Unlike showInvalidSubscription, this shows the dialog only before its first show.
        if (firstShow && !isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        updateOnlineState(false);
        // Sent with the 500 ms delay because the dialog may have been shown just now.
        evaluateJsDelayed(String.format("TextViewAPI.ShowCommentInput(%s)", ArticleSerializer.toJson(a)));
        AppContainer.peekInstance().tracker.trackCommentInput(activity, a);
    }

    public void showContextMenu(final Article article, final ArticleOptions options, final boolean showAsRestore, final int x, final int y, final int enabledMenuItems) {
        if (!onlineStateReady) {
            showProgress();
            MainThread.getHandler().postDelayed(() -> showContextMenu(article, options, showAsRestore, x, y, enabledMenuItems), 250);
            return;
        }
        hideProgress();

        if (firstShow && (!isShowing() && !activity.isFinishing())) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        updateOnlineState(false);

        // Screen pixels become density-independent units for the page: x = 300 at density 2.0
        // gives 150, truncated toward zero.
        final int _x = (int) (x * 1.0f / Config.density);
        final int _y = (int) (y * 1.0f / Config.density);

        // A null article is passed to the page as the literal null.
        evaluateJs(String.format("TextViewAPI.ShowContextMenu(%s ,{ x:%s, y:%s }, %s)", article != null ? ArticleSerializer.toJson(article) : "null", _x, _y, enabledMenuItems));

        if (article != null) {
            // The listen item is enabled only when the article's visible flag is set.
            evaluateJs(String.format("TextViewAPI.enableContextMenuItem('listen', %s)", article.visible ? 1 : 0));
        }

        contextItem = article;
    }

    public void showAdvSearchDialog(final String waitingData) {
        if (!onlineStateReady) {
            showProgress();
            // The retry runnable receives this dialog and the waiting data.
            MainThread.getHandler().postDelayed(new PostedActions(this, waitingData, 5), 250);
            return;
        }
        hideProgress();

        if (!isShowing() && !activity.isFinishing()) {
            show();
            webView.setVisibility(View.INVISIBLE);
        }

        updateOnlineState(false);
        // The page receives the waiting data wrapped in AdvancedSearchData, using its toString
        // output as the script argument.
        advSearch = new AdvancedSearchData(waitingData);
        evaluateJsDelayed(String.format("TextViewAPI.ShowAdvSearchDialog(%s)", advSearch.toString()));
    }

    public void initIssue(ActionsConfig actionsConfig) {
        // With no issue, only an empty actions config is sent.
        if (issue != null) {
            try {
                final JSONObject json = new JSONObject();
                // putOpt skips null values, so missing fields are simply left out of the JSON.
                json.putOpt("id", issue.getIssueId());
                json.putOpt("mid", issue.getMid());
                json.putOpt("isRadioAvailable", issue.isRadioSupported() ? 1 : 0);

                // Language and smart version are added only when newspaper info is present.
                if (issue.newspaperInfo != null) {
                    json.putOpt("language", issue.getNewspaperInfo().language);
                    json.putOpt("smartVersion", issue.getNewspaperInfo().getSmartVersion());
                }
                json.putOpt("title", issue.getTitle());
                evaluateJs(String.format("TextViewAPI.InitIssue(%s)", json.toString()));
            } catch (JSONException e) {
                Logger.error(e);
            }

            // The actions config's toString is evaluated as script.
            evaluateJs(actionsConfig.toString());
        } else {
            evaluateJs("TextViewAPI.ActionsConfig({})");
        }
    }

    public void updateOnlineState(final boolean force) {
        // Network work runs on a background task only when connected and not in offline mode;
        // otherwise offline is sent at once.
        if (InterestCellBinder.isConnected() && !AppContainer.peekInstance().getSettings().connection.offlineMode) {
            TaskRunner.shared.execute(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }

                    try {
                        // force asks for fresh values instead of cached ones; the page's
                        // updateOnlineState command passes true.
                        final String ticket = AuthService.getTicket(force, service);
                        final JsonElement preload = HomeFeedApi.loadPreload(force, service);
                        // An empty ticket means offline, even if preload data was loaded.
                        if (!TextUtils.isEmpty(ticket)) {
                            final JSONObject json = new JSONObject();
                            try {
                                json.putOpt("state", "online");
                                json.putOpt("localserver", service.localServer);
                                json.putOpt("ticket", ticket);
                                if (preload != null) {
                                    json.putOpt("preload", preload);
                                }
                                evaluateJs(String.format("TextViewAPI.SetOnlineState(%s)", json.toString()));
                            } catch (JSONException je) {
                                Logger.error(je);
                            }
                        } else {
                            evaluateJs("TextViewAPI.SetOnlineState({ state:'offline'})");
                        }
                    } catch (Throwable e) {
                        Logger.error(e);
                        evaluateJs("TextViewAPI.SetOnlineState({ state:'offline'})");
                    } finally {
                        // The flag is set in finally, so waiting show methods stop retrying
                        // whether the lookup succeeded, returned no ticket or threw.
                        onlineStateReady = true;
                    }
                }
            });
        } else {
            evaluateJs("TextViewAPI.SetOnlineState({state:'offline'})");
            // Offline is a final answer too, so waiting callers proceed at once.
            onlineStateReady = true;
        }
    }


    public final class JsBridge {
        public WebDialog owner() {
            return WebDialog.this;
        }

        public RouterFragment findRouter() {
            return AppNavigator.findNavigationRouter(WebDialog.this.getContext());
        }

        @JavascriptInterface
        public void call(final String message) {
            // Every message from the page is logged before dispatch.
            final String logMessage = "requestFromHtmlView " + message;
            final Logger.Tree tree = Logger.tree;
            tree.tag(WebDialog.class.getSimpleName());
            tree.debug(logMessage);
            // A bare http or https message is handed to a posted action rather than parsed as a
            // command.
            if (message.startsWith("http://") || message.startsWith("https://")) {
                MainThread.getHandler().post(new com.auth0.android.request.internal.PostedActions(this, message, 5));
                return;
            }
            // other messages are query strings whose "cmd" entry names the command
            HashMap<String, String> map = (HashMap<String, String>) QueryStringParser.parse(message);
            // cmd is removed so the map holds only the command's arguments.
            String cmd = map.remove("cmd");

            if (cmd.equalsIgnoreCase("modalSet")) {
                MainThread.getHandler().post(new BridgeDisplayActions(this, 0));
            } else if (cmd.equalsIgnoreCase("modalReset")) {
                if (activity.isFinishing()) {
                    return;
                }
                // Skipped when the activity is finishing, so nothing is posted to a closing
                // screen.
                MainThread.getHandler().post(new v0.CloseWebDialogAction(WebDialog.this, 12));
            } else if (cmd.equalsIgnoreCase("init")) {
                // UI language is the normalized language, a hyphen and the lowercased country, so
                // country "US" becomes "us".
                final StringBuilder lang = new StringBuilder();
                lang.append(Language.normalize(Locale.getDefault().getLanguage()));
                lang.append("-");
                lang.append(Locale.getDefault().getCountry().toLowerCase());

                // Device type is Tablet only when the screen size category is above 3; debug is
                // sent as 0.
                String version = String.format("{systemName:'%s', deviceModel:'%s', deviceType:'%s', deviceName:'%s', osVer:'%s', manufacturer:'%s', debug:'%s', applycss:'%s', uiLanguage:'%s' }",
                        "Android", android.os.Build.MODEL, Config.screenSizeCategory > 3 ? "Tablet" : "Phone",
                        android.os.Build.DISPLAY, android.os.Build.VERSION.RELEASE, android.os.Build.MANUFACTURER, (0),
                        AppContainer.peekInstance().context.getString(R.string.smart_flow_custom_css), lang.toString());

                evaluateJs(String.format("TextViewAPI.Init(%s)", version));
                evaluateJs(String.format("TextViewAPI.SetUrlsProvider({serviceUrl:'%s'})", OnlineResourceType.ONLINE_VIEW.getBaseUrl(service)));
                // IsDeviceAccount is 1 unless a service exists and is not a device account;
                // SFisDisabled is 0 only when smart flow is enabled in settings and the issue
                // exists and is neither disabled nor blocked for it.
                evaluateJs(String.format("TextViewAPI.Parameters({ IsDeviceAccount:%s, noEventStream:1, SFisDisabled:%s, enableOpinions:%s, allowDeviceAccountSharing: %s})",
                        service != null && !service.isDeviceAccount() ? "0" : "1",
                        AppContainer.peekInstance().getSettingsStore().isSmartFlowEnabled() && issue != null && !issue.isSmartFlowDisabled() && !issue.smartFlowBlocked ? "0" : "1",
                        "0", "0"));
                evaluateJs("TextViewAPI.contextMenuOverride('share')");
                evaluateJs("TextViewAPI.ActionsConfig({config: {native: {sharing: {email: true, facebook:true, twitter:true}}}})");

                // Each billing manager system is registered with the page by its id so the page
                // can offer it.
                final Map<String, ExternalAuthProvider> eap = AppContainer.peekInstance().getBillingManager().systems;
                for (ExternalAuthProvider p : eap.values()) {
                    evaluateJs(String.format("TextViewAPI.registerExternalAuthentication('%s')", p.getId()));
                }
            } else if (cmd.equalsIgnoreCase("ready")) {
                // The page's ready signal triggers issue data and a first online-state refresh;
                // that refresh is what releases the waiting show methods.
                if (issue != null) {
                    initIssue(config);
                }
                updateOnlineState(false);
            } else if (cmd.equalsIgnoreCase("updateOnlineState")) {
                updateOnlineState(true);
            } else if (cmd.equalsIgnoreCase("share") || cmd.startsWith("share.")) {
                if (map.containsKey("tokens")) {
                    // When tokens are given, the page is asked for its waiting data, which it
                    // returns through jwindow.share with the share type after "share." stripped.
                    evaluateJs("jwindow.share(" + jsString(cmd.replace("share.", "")) + ",TextViewAPI.getWaitingData(" + jsString(map.get("tokens")) + "))");
                } else {
                    MainThread.getHandler().post(new BridgeActions(this, 2));
                }
            } else if (cmd.equalsIgnoreCase("listen")) {
                if (callback != null) {
                    MainThread.getHandler().post(new BridgeActions(this, 1));
                }
            } else if (cmd.equalsIgnoreCase("print")) {
                // print requests are ignored
            } else if (cmd.equalsIgnoreCase("textview")) {
                if (callback != null) {
                    final Runnable textViewActionRunnable = new p0_2(this, 8);
                    MainThread.getHandler().post(textViewActionRunnable);
                }
            } else if (cmd.equalsIgnoreCase("pageview")) {
                if (map.containsKey("artid") || map.containsKey("issueid")) {
                    final String artId = map.get("artid");
                    final String issueId = map.get("issueid");
                    final String pageIndex = map.get("page");
                    final String publicationId = map.get("listIndex");
                    // Only an issue id that differs from the open issue leads away; otherwise, or
                    // without ids, the callback path below handles the page view.
                    if (!TextUtils.isEmpty(issueId) && (issue == null || !issue.getIssueId().equals(issueId))) {
                        // The first four characters of the issue id are used as the key for the
                        // publication lookup and for the fallback action.
                        final String month = issueId.substring(0, 4);

                        // A list index is tracked only when both it and the publication are
                        // present; parseInt throws on a non-numeric index.
                        final Publication publication = AppContainer.peekInstance().getLicenseManager().getPublication(null, month);
                        if (!TextUtils.isEmpty(publicationId) && publication != null) {
                            AppContainer.peekInstance().tracker.trackListIndex(Integer.parseInt(publicationId), publication.getEffectiveCid());
                        }

                        // A downloaded issue opens in the reader at the requested article and
                        // page.
                        final LibraryItem toOpen = AppContainer.peekInstance().getDownloader().findItem(issueId);
                        if (toOpen != null) {
                            final Intent intent = AppContainer.peekInstance().getPurchases().createReaderIntent(toOpen);
                            intent.putExtra("article_id", artId);
                            intent.putExtra("page_number", pageIndex);
                            activity.startActivity(intent);
                        } else {
                            String day = null;
                            // For ids longer than four characters a parsed date is formatted as
                            // yyyy-MM-dd for the fallback; otherwise day stays null.
                            if (issueId.length() > 4) {
                                final Date date = Issue.parseDate(issueId);
                                if (date != null) {
                                    day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                                }
                            }
                            MainThread.getHandler().post(new androidx.emoji2.text.PostedActions(this, month, day, 3));
                        }

                        // Returns so the callback is not also told about a page view of the open
                        // issue.
                        return;
                    }
                }
                if (callback != null) {
                    final Runnable pageviewActionRunnable = new t0_2(this, 14);
                    MainThread.getHandler().post(pageviewActionRunnable);
                }
            } else if (cmd.equalsIgnoreCase("showCatalog")) {
                final Runnable showCatalogActionRunnable = new BridgeDisplayActions(this, 1);
                MainThread.getHandler().post(showCatalogActionRunnable);
            } else if (cmd.equalsIgnoreCase("startSearch")) {
                // The page is asked to pass its waiting data back through jwindow.getResults under
                // the startSearch action.
                evaluateJs("jwindow.getResults('startSearch', TextViewAPI.getWaitingData(" + jsString(map.get("tokens")) + "))");
            } else if (cmd.equalsIgnoreCase("bookmarked")) {
                if (map.containsKey("artid")) {
                    MainThread.getHandler().post(new a0.BookmarkChangedAction(this, map, 7));
                }
            } else if (cmd.equals("signIn")) {
                MainThread.getHandler().post(new BridgeActions(this, 0));
            } else if (cmd.equals("showUserProfileView")) {
                evaluateJs("jwindow.getResults('showUserProfileView', TextViewAPI.getWaitingData(" + jsString(map.get("tokens")) + "))");
            } else if (cmd.equals("hotzonestatuschanged")) {
                // A refresh starts only when the reported status differs from the current
                // sponsorship state; a missing or non-numeric status throws.
                if (AppContainer.peekInstance().getAnalytics().currentState.sponsorship != Integer.parseInt(map.get("status"))) {
                    AppContainer.peekInstance().getAnalytics().startRefresh();
                }
            } else if (cmd.equals("articleCommentsCountUpdate")) {
                if (callback != null) {
                    MainThread.getHandler().post(new PostedActions(this, map, 6));
                }
            } else if (cmd.equals("externalAuthentication")) {
                final String providerId = map.get("provider");
                // The billing manager is kept as the result handler so the provider's activity
                // results reach it through onActivityResult.
                activityResultHandler = AppContainer.peekInstance().getBillingManager();
                final ExternalAuthProvider ep = activityResultHandler.getSystem(providerId);
                // Signup uses the sharing flow with its flag set to true; any other auth type uses
                // the plain flow. Both report back through processExternalAuth, with no argument
                // on error.
                if ("signup".equals(map.get("authtype"))) {
                    final Disposable handle = ep.createAuthFlowWithSharing(activity, service,
                            true, null, new ExternalAuthProvider.ResultListener() {
                                @Override
                                public void onError(String msg) {
                                    evaluateJs("TextViewAPI.processExternalAuth()");
                                }

                                @Override
                                public void onResult(String string, boolean googleCase) {
                                    evaluateJs("TextViewAPI.processExternalAuth(" + jsString(string) + ")");
                                }
                            });
                    // Flows that return a handle are disposed with this dialog in destroy.
                    if (handle != null) {
                        disposables.add(handle);
                    }
                } else {
                    final Disposable handle = ep.createAuthFlow(activity, service, new ExternalAuthProvider.ResultListener() {
                        @Override
                        public void onError(String msg) {
                            evaluateJs("TextViewAPI.processExternalAuth()");
                        }

                        @Override
                        public void onResult(String string, boolean googleCase) {
                            evaluateJs("TextViewAPI.processExternalAuth(" + jsString(string) + ")");
                        }
                    });
                    if (handle != null) {
                        disposables.add(handle);
                    }
                }
            } else if (cmd.equals("showAccount")) {
                MainThread.getHandler().post(new u0_2(this, 12));
            } else if (cmd.equals("openUrlInExternalBrowser")) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The URL comes straight from the page arguments; an app-less URL is only
                    // logged.
                    intent.setData(Uri.parse(map.get("url")));
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException anf) {
                    Logger.error(anf);
                }
            } else if (cmd.equals("pagesetupdated")) {
                if (callback != null) {
                    callback.onPageSetUpdated();
                }
            } else if (cmd.equals("documentview")) {
                if (map.containsKey("documentId")) {
                    final String documentId = map.get("documentId");
                    final String sourceId = map.get("listIndex");
                    // Opens a document only for a non-empty id, passing the list index as its
                    // source.
                    if (!TextUtils.isEmpty(documentId)) {
                        final Runnable documentViewActionRunnable = new t8.OpenDocumentAction(this, documentId, sourceId, 1);
                        MainThread.getHandler().post(documentViewActionRunnable);
                    }
                }
            }
        }

        @JavascriptInterface
        public void getResults(final String action, final String datapacketName) {
            // Posted only when a callback is set; otherwise the page's results are dropped.
            if (callback != null) {
                final Runnable getResultsActionRunnable = new com.braze.ui.inappmessage.views.StartSearchAction(this, action, datapacketName, 2);
                MainThread.getHandler().post(getResultsActionRunnable);
            }
        }

        @JavascriptInterface
        public void share(final String type, final String processedEventArgsName) {
            try {
                // The data name from the page is treated as a deep link; any failure is logged so
                // it cannot escape into the bridge thread.
                ArticleActions.handleDeepLink(activity, service, processedEventArgsName);
            } catch (Throwable t) {
                Logger.error(t);
            }
        }
    }
}
