/*
 * Once a page finishes loading in the video web view, posts a follow-up task with the container
 * onto the inner web view, then records a "firstStart" video analytics event with the issue date,
 * slug and page number. The inner web view must be initialized first; otherwise the
 * uninitialized-property exception is thrown before either step runs.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.pressreader.android.view.VideoWebView;

import app.article2.Block;
import tasks.PostedTask;

import kotlin.jvm.internal.Intrinsics;

public final class VideoWebViewClient extends WebViewClient {
    public final ViewGroup container;
    public final VideoWebView webView;

    public VideoWebViewClient(VideoWebView videoWebView, ViewGroup viewGroup) {
        this.webView = videoWebView;
        this.container = viewGroup;
    }

    @Override
    public final void onPageFinished(WebView webView2, String str) {
        Intrinsics.checkNotNullParameter(webView2, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        View content = this.webView.webView;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            content = null;
        }
        // Posted rather than run immediately, so the task runs from the inner view's message queue
        // after this callback returns.
        content.post(new PostedTask(this.webView, this.container, 9));
        this.webView.analytics.trackEvent(Block.MediaType.video, "firstStart", this.webView.analyticsData.issueDate, this.webView.analyticsData.issueSlug, this.webView.analyticsData.pageNumber);
    }
}
