package com.braze.ui;

import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

/**
 * The app's touch listeners built as {@code new PageSliderTouchListener(target, mode)} (the decompiled app keeps this
 * class in the Braze package).
 */
public final class PageSliderTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int mode;

    public PageSliderTouchListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 2:
                // The touched page strip becomes the one that drives the section strip.
                ((PageSliderView) target).activeRecycler = view;
                return false;
        }
        return false;
    }
}
