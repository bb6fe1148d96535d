/*
 * Spinner adapter for sort options. The drop-down row at the chosen position is coloured
 * selectedColor, and the other rows keep their default text colours, all on the same background.
 * The chosen position comes from an IntRef that SortSpinnerListener updates on each selection.
 */
package app.hub2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class SortSpinnerAdapter extends ArrayAdapter<SortOptionsHolder.SortOption> {
    public final int backgroundColor;
    public final int selectedColor;
    /**
     * Shared with SortSpinnerListener, which stores the selected position in element.
     */
    public final Ref.IntRef sortState;

    public SortSpinnerAdapter(Ref.IntRef sortState, int selectedColor, int backgroundColor, Context context, List list) {
        super(context, R.layout.sorting_spinner_item, list);
        this.sortState = sortState;
        this.selectedColor = selectedColor;
        this.backgroundColor = backgroundColor;
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = super.getDropDownView(position, convertView, parent);
        Ref.IntRef sortState = this.sortState;
        int selectedColor = this.selectedColor;
        int backgroundColor = this.backgroundColor;
        TextView textView = (TextView) dropDownView.findViewById(android.R.id.text1);
        Object defaultTextColors = textView.getTag();
        // The first time a TextView is seen, its own colours are cached in its tag. A recycled row
        // that was highlighted can then be restored, instead of keeping selectedColor.
        if (defaultTextColors == null) {
            defaultTextColors = textView.getTextColors();
            textView.setTag(defaultTextColors);
        }
        // For example, with element set to 2, row 2 gets selectedColor and rows 0 and 1 get their
        // cached colours.
        if (position == sortState.element) {
            textView.setTextColor(selectedColor);
        } else {
            textView.setTextColor((ColorStateList) defaultTextColors);
        }
        textView.setBackgroundColor(backgroundColor);
        return dropDownView;
    }
}
