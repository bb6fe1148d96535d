package app.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** A request from the catalog to show a filter list (or to open a selection), anchored at the tapped view. */
public abstract class FilterEvent {
    public final NewspaperFilter filter;
    public final View anchor;

    protected FilterEvent(NewspaperFilter filter, View anchor) {
        this.filter = filter;
        this.anchor = anchor;
    }
}
