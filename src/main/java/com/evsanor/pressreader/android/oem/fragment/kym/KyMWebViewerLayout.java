package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdvertisementViewBuilder;
import app.api.CallableDispatcher;
import app.auth.ActionConsumer;
import app.core.locator.AppContainer;
import app.ui.NavSection;
import au.com.pacificmags.digital.diabeticliving.R;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Shows the web page of an app section inside the screen, signed in as the user; a failed load can be retried by a tap. */
public class KyMWebViewerLayout extends FrameLayout {
    AdvertisementViewBuilder advertisementFramework;
    private final WebView webView;
    private final TextView errorView;
    private Disposable loading;

    public KyMWebViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the section's page; nothing is loaded while the app has no page address for it. */
    public void loadPageContent(NavSection section) {
        KymWebLinkExtender linkExtender = AppContainer.getInstance().linkExtender;
        String url = linkExtender != null ? linkExtender.pageUrl(section) : null;
        if (url == null) return;
        load(section, url);
    }

    /** Loads the page at url, standing for the section. */
    protected void load(NavSection section, String url) {
        if (loading != null) loading.dispose();
        errorView.setVisibility(GONE);
        loading = Single.fromCallable(new CallableDispatcher(this, url, 4))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> webView.loadUrl((String) page), new ActionConsumer(this, section, url));
    }

    /** The address to open for a page: the page's link extended with the user's sign-in. */
    public static String processUrl(KyMWebViewerLayout layout, String url) {
        KymWebLinkExtender linkExtender = AppContainer.getInstance().linkExtender;
        return linkExtender != null ? linkExtender.extend(url) : url;
    }

    public static void handleLoadError(KyMWebViewerLayout layout, NavSection section, String url, Throwable error) {
        mu.a_2.a.d(error);
        layout.errorView.setText(R.string.error_contacting_server);
        layout.errorView.setVisibility(VISIBLE);
        layout.errorView.setOnClickListener(v -> layout.load(section, url));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loading != null) loading.dispose();
        super.onDetachedFromWindow();
    }
}
