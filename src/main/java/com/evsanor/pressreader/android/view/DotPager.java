package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A row of dots, one a page; the dot of the current page is selected. */
public class DotPager extends LinearLayout {
    public List<View> dots = new ArrayList<>();

    public DotPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setSelected(i == position);
        }
    }
}
