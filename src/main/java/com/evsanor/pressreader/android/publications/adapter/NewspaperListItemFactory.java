/*
 * Adapter that turns each Publication into a NewspaperListItem. Every item gets the adapter's
 * shared disposable container, the cell width and height from the Point given at construction, and
 * the inherited showTitles and showLabels flags.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.download.ui.NewspaperOpenHandler;
import app.hub2.BasePublicationAdapter;
import app.model.newspaper.Publication;

public final class NewspaperListItemFactory extends BasePublicationAdapter {
    /**
     * These copies are kept because buildPublicationModel reads them for every item it builds.
     */
    public final String title;
    public final Point size;
    public final NewspaperFilter.Mode filter;

    public NewspaperListItemFactory(String title, Point size, NewspaperFilter.Mode filter, io.a_2 disposables) {
        super(title, size, true, disposables, filter, null, 96);
        this.title = title;
        this.size = size;
        this.filter = filter;
    }

    @Override
    public NewspaperOpenHandler buildPublicationModel(Publication newspaper) {
        io.a_2 bag = this.subscription;
        Point size = this.size;
        int w = size.x;
        int h = size.y;
        boolean showTitles = this.showTitles;
        boolean showLabels = this.showLabels;
        // The factory's title goes into the item's baseUrl argument, so all items built here share
        // one value.
        return new NewspaperListItem(newspaper, title, filter, bag, w, h, showTitles, showLabels);
    }
}
