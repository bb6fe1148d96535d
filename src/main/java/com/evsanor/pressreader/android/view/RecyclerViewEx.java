package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The app's article and comment lists. */
public class RecyclerViewEx extends RecyclerView {

    /** Runs its action each time the view it is added to changes size. */
    public interface ClickListener extends View.OnLayoutChangeListener {
        void onClick();

        @Override
        default void onLayoutChange(View v, int left, int top, int right, int bottom,
                                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) onClick();
        }
    }

    public RecyclerViewEx(Context context) {
        super(context);
    }

    public RecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
