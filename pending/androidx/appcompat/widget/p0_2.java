package androidx.appcompat.widget;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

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
