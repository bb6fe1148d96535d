package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scroll container of a popup article; it reports every scroll so the toolbar can follow the header. */
public class ParallaxScrollView extends ScrollView {
    public interface OnScrollListener {
        void onScrollChanged(int scrollY, int oldScrollY);
    }

    private OnScrollListener listener;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(t, oldt);
    }
}
