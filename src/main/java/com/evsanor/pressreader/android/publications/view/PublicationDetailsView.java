/*
 * Holds a publication's items in a RecyclerView grid that fills the view. The column count comes
 * from a resource, and PublicationDetailsSpanLookup, given this view and that count, decides each
 * item's span. pendingAction is only declared here.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.PendingAction;
import app.publications2.PublicationDetailsSpanLookup;
import au.com.pacificmags.digital.diabeticliving.R;

/** A publication's details: its issues in a grid, with the header rows spanning the full width. */
public class PublicationDetailsView extends FrameLayout {
    public static final int defaultDefStyleAttr = 0;
    public static final int DEFAULT_STATE = 0;
    public final RecyclerView itemsRecycler;
    public PendingAction pendingAction;

    public PublicationDetailsView(Context context, AttributeSet attrs) {
        // defaultDefStyleAttr is 0, so no theme attribute supplies a default style.
        super(context, attrs, defaultDefStyleAttr);
        itemsRecycler = new RecyclerView(context);
        int columnCount = getResources().getInteger(R.integer.publications_column_count);
        GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount);
        // The lookup gets the same columnCount as the manager, so the spans it returns are
        // measured against the grid's actual number of columns.
        layoutManager.setSpanSizeLookup(new PublicationDetailsSpanLookup(this, columnCount));
        itemsRecycler.setLayoutManager(layoutManager);
        addView(itemsRecycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
