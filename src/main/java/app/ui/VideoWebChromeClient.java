/*
 * Handles a web page's full-screen video inside the app. On show, it hides the page's web view,
 * flags full-screen mode and adds the supplied view to fill container on a black background; on
 * hide, it removes that view and shows the web view again. Both callbacks do nothing when
 * handleBack returns true. customView is the state shared between them, so hiding before any show
 * throws the uninitialized-property exception.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.view.VideoWebView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoWebChromeClient extends WebChromeClient {
    /**
     * Set only in onShowCustomView and read only in onHideCustomView.
     */
    public View customView;
    public final ViewGroup container;
    public final VideoWebView webView;

    public VideoWebChromeClient(VideoWebView videoWebView, ViewGroup viewGroup) {
        this.webView = videoWebView;
        this.container = viewGroup;
    }

    @Override
    public final void onHideCustomView() {
        if (!this.webView.handleBack()) {
            View view = this.customView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCustomView");
                view = null;
            }
            // Removal is attempted only while the view still has a parent.
            if (view.getParent() != null) {
                ViewGroup viewGroup = this.container;
                View view2 = this.customView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCustomView");
                    view2 = null;
                }
                viewGroup.removeView(view2);
            }
            // Clears full-screen before showing the web view again, the reverse of the order used
            // in onShowCustomView.
            this.webView.setMFullScreen(false);
            View content = this.webView.webView;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mWebView");
                content = null;
            }
            content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(customViewCallback, "callback");
        // The callback argument is checked for null but never stored or invoked.
        if (!this.webView.handleBack()) {
            this.customView = view;
            View content = this.webView.webView;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mWebView");
                content = null;
            }
            content.setVisibility(View.GONE);
            this.webView.setMFullScreen(true);
            // Match-parent layout params make the video view cover the whole container.
            view.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundResource(R.color.black);
            this.container.addView(view);
        }
    }
}
