package androidx.appcompat.widget;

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
