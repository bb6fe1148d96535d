package com.braze.ui.contentcards.adapters;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

/**
 * The app's delayed actions built as {@code new PageTurnAction(target, value, mode)} (the decompiled app keeps
 * this class in a Braze package). mode 1: the newspaper under a page slider turns to the page (value,
 * 1-based) picked there.
 */
public final class PageTurnAction implements Runnable {
    public final Object target;
    public final int value;
    public final int mode;

    public PageTurnAction(Object target, int value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        PageSliderView slider = (PageSliderView) target;
        if (slider.newspaperHost == null) return;
        NewspaperView view = slider.newspaperHost.view;
        if (view.renderView != null) {
            view.renderView.goToPage(value - 1);
        }
    }
}
