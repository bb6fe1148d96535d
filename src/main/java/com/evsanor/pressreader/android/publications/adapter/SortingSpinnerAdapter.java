/*
 * Array adapter for the sort options that colors its drop-down rows. The row whose position equals
 * SortHolder.selectedPosition shows the given text color. Other rows keep the colors the layout
 * first gave them, and every row gets the given background.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import runtime.SortHolder;

import java.util.List;

public final class SortingSpinnerAdapter extends ArrayAdapter<SearchResultsArticlesAdapter.SortingOption> {
    public final SortHolder sortState;
    public final int textColor;
    public final int backgroundColor;

    public SortingSpinnerAdapter(List<SearchResultsArticlesAdapter.SortingOption> sortOptions,
                                 SortHolder sortHolder, int textColor, int backgroundColor,
                                 Context context) {
        super(context, R.layout.sorting_spinner_item, sortOptions);
        this.sortState = sortHolder;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = super.getDropDownView(position, convertView, parent);
        SortHolder sortHolder = this.sortState;
        int textColor = this.textColor;
        int backgroundColor = this.backgroundColor;
        TextView textView = (TextView) dropDownView.findViewById(android.R.id.text1);
        // The text view's first color list is saved in its tag because rows are reused. Without
        // it, a row highlighted once would keep the highlight color when shown for another
        // position.
        Object defaultTextColors = textView.getTag();
        if (defaultTextColors == null) {
            defaultTextColors = textView.getTextColors();
            textView.setTag(defaultTextColors);
        }
        // The selected row gets the text color; other rows get back the layout's colors.
        if (position == sortHolder.selectedPosition) {
            textView.setTextColor(textColor);
        } else {
            textView.setTextColor((ColorStateList) defaultTextColors);
        }
        // The background is set on every row, selected or not.
        textView.setBackgroundColor(backgroundColor);
        return dropDownView;
    }
}
