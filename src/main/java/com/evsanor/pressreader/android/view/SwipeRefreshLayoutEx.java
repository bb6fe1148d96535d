/*
 * Lets a pull-to-refresh layout give up a gesture once the drag turns sideways. The start point is
 * recorded on each down event, and each move is measured against it. Once a drag is judged
 * horizontal, the layout stops intercepting for the rest of that gesture.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh around a list whose rows scroll sideways: a drag that moves more across than
 * down stays with the row and never starts a refresh.
 */
public class SwipeRefreshLayoutEx extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public SwipeRefreshLayoutEx(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // Each new gesture starts undecided, so the flag from the previous gesture never
                // carries over.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - startX);
                // A drag counts as sideways once the horizontal distance passes the touch slop and
                // exceeds the vertical distance. For example, with a slop of 24, dx 30 and dy 10
                // qualify. The flag then stays set, so later moves that drift downward stay with
                // the row.
                if (horizontalDrag || dx > touchSlop && dx > Math.abs(event.getY() - startY)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
