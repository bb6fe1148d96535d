/*
 * overScrollBy is the hook ScrollView calls with each scroll delta, including ones that would pass
 * an edge. The override only inspects those deltas and always returns the superclass result, so
 * scrolling behaves as in a plain ScrollView. Over-scroll mode is set to always, which allows
 * over-scroll even when the content does not fill the view.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.payment.options.EventRelay;

/**
 * The scroll container of a full-screen article. Dragging past the top reports action 4, past the
 * bottom action 5; the relay hands them to the scroll listener.
 */
public class ParallaxOverScrollView extends ScrollView {
    public static final int DEFAULT_VALUE = 0;

    public interface ScrollListener {
    }

    public interface OnScrollListener extends ScrollListener {
    }

    public ScrollListener scrollListener;

    public ParallaxOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public void setListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only touch drags count, not flings. A negative deltaY at scrollY 0 is a pull at the top:
        // for example, scrollY 0 with deltaY -12 reports 4. A report is made on each move while
        // the drag stays past the edge, not once per gesture.
        if (isTouchEvent && deltaY < 0 && scrollY <= 0) {
            new EventRelay(this, DEFAULT_VALUE).onScrollAction(4);
        } else if (isTouchEvent && deltaY > 0 && scrollY >= scrollRangeY) {
            new EventRelay(this, DEFAULT_VALUE).onScrollAction(5);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
