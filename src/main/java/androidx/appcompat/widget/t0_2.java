package androidx.appcompat.widget;

import app.webview.WebDialog;
import auth.BaseAuthProvider;

/**
 * The app's posted actions built as {@code new t0_2(target, mode)} (the decompiled app keeps this
 * class in an AndroidX package).
 */
public final class t0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public t0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 14: {
                // The web dialog's page view: the article of its context menu shows on its page.
                WebDialog dialog = ((WebDialog.JsBridge) target).owner();
                if (dialog.contextItem != null) {
                    dialog.callback.onShowArticle(dialog.contextItem);
                }
                return;
            }
            case 5:
                // The sign-in page reached the complete-profile step: a cancel from now on is a dismissal.
                ((BaseAuthProvider) target).promptOnCancel = true;
                return;
            case 9:
                // The page strip followed the sections: the floating section label is placed again.
                ((com.evsanor.pressreader.android.pageslider.PageSliderView) target).positionSectionLabel();
                return;
        }
    }
}
