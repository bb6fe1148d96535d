/*
 * Gives every grid position exactly one column, whatever the span count.
 */
package app.publications2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
