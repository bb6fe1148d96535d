package com.evsanor.pressreader.android.localstore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Toolbar of the local store screen; its back button goes back (ClickHandler kind 7). */
public class LocalStoreToolBar extends LinearLayout {
    public static final int defaultFlags = 0;

    public LocalStoreToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
