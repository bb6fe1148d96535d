package com.evsanor.pressreader.android.mylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The my-library panel of filters over the downloaded issues. */
public class DownloadedFilterPanelView extends FrameLayout {
    public DownloadedFilterPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
