package androidx.activity;

import app.browse.RadioFragment;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

import externalauth.AuthDialog;

/**
 * The app's posted actions built as {@code new PostedActions(target, mode)} (the decompiled app keeps this
 * class in an AndroidX package).
 */
public final class PostedActions implements Runnable {
    public final Object target;
    public final int mode;

    public PostedActions(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 8:
                // Sections were re-measured: the section strip follows the page strip again.
                ((PageSliderView) target).showPageView();
                return;
            case 9:
                // "Download" on the missing-language dialog: install, then retry playback (10000).
                ((RadioFragment) target).installTtsData(10000);
                return;
            case 15:
                // The sign-in page asked to close without a link.
                ((AuthDialog) target).dismiss();
                return;
        }
    }
}
