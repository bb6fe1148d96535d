package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/** A container that sees every touch before its children: a touch in it closes the soft keyboard. */
public class FrameLayoutInterceptingTouches extends FrameLayout {
    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnTouchListener interceptTouchListener;

    /** Sees each touch before the children; a true return keeps the touch from them. */
    public void setInterceptTouchListener(OnTouchListener listener) {
        interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptTouchListener != null && interceptTouchListener.onTouch(this, event)) return true;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return super.onInterceptTouchEvent(event);
    }
}
