package androidx.appcompat.widget;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.webview.WebDialog;

/**
 * The app's posted actions built as {@code new p0_2(target, mode)} (the decompiled app keeps this
 * class in an AndroidX package).
 */
public final class p0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public p0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 8: {
                // The web dialog's text view: the article of its context menu opens in text view.
                WebDialog dialog = ((WebDialog.JsBridge) target).owner();
                if (dialog.contextItem != null) {
                    dialog.callback.openArticle(dialog.contextItem.getId(), dialog.contextItem.rank);
                }
                return;
            }
            case 5:
                ((app.home.HomeFragment) target).onFeedLoaded();
                return;
            case 6:
                // After the reset has laid out, the section strip follows the page strip again.
                ((PageSliderView) target).showPageView();
                return;
        }
    }
}
