package filters;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** One button of the store's filter bar: its caption and the publications filter it opens. */
public final class FilterItem {
    public final String title;
    public final NewspaperFilter filter;
    public final boolean selected;

    public FilterItem(String title, NewspaperFilter filter, boolean selected) {
        this.title = title;
        this.filter = filter;
        this.selected = selected;
    }
}
