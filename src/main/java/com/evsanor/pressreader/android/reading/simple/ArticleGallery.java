package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/** A full-screen pager over an article's or a comment's images, one image a page. */
public class ArticleGallery extends FrameLayout {
    private final ViewPager2 pager;

    public ArticleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    /** Opens on the given image; a negative index (an image not in the list) stays on the first. */
    public void setCurrentItem(int index) {
        if (index >= 0) pager.setCurrentItem(index, false);
    }

    /** Drops the adapter, so its image loads stop when the gallery closes. */
    public void onDispose() {
        pager.setAdapter(null);
    }
}
