/*
 * Builds a two-line suggestion row in code: a title, and a description that stays hidden until a
 * caller shows it.
 */
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of the search suggestions list: a title and an optional description under it. */
public class SearchListItem extends LinearLayout {
    public final TextView txtTitle;
    public final TextView txtDescription;

    public SearchListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        txtTitle = new TextView(context);
        txtDescription = new TextView(context);
        // GONE rather than INVISIBLE, so a row with no description takes up only the title's
        // height.
        txtDescription.setVisibility(View.GONE);
        addView(txtTitle);
        addView(txtDescription);
    }

    /**
     * Return the same views as the public fields.
     */
    public TextView getTxtTitle() {
        return txtTitle;
    }

    public TextView getTxtDescription() {
        return txtDescription;
    }
}
