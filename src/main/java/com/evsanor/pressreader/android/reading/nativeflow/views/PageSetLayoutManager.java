package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Lays a page set's pages out side by side in one row. */
public final class PageSetLayoutManager extends LinearLayoutManager {
    public PageSetLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
