package androidx.activity;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

/**
 * The app's posted actions built as {@code new ShowPageViewAction(target, mode)} (the decompiled app keeps this
 * class in an AndroidX package).
 */
public final class ShowPageViewAction implements Runnable {
    public final Object target;
    public final int mode;

    public ShowPageViewAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7:
                // The page strip has scrolled to the current page: the section strip follows it again.
                ((PageSliderView) target).showPageView();
                return;
        }
    }
}
