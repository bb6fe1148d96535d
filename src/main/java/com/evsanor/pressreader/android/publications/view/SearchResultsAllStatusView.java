package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evsanor.pressreader.android.view.LoadingStatusView;

/** The loading, empty and error status of the all-results search list. */
public class SearchResultsAllStatusView extends LoadingStatusView {
    public SearchResultsAllStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
