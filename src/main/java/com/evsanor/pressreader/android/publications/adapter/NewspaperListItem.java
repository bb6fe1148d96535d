/*
 * Wraps a publication as a list item that passes its display settings to NewspaperOpenHandler and
 * sets a preferences flag to true each time an item is bound.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.download.ui.NewspaperOpenHandler;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;

public final class NewspaperListItem extends NewspaperOpenHandler {

    public NewspaperListItem(Publication newspaper, String baseUrl, NewspaperFilter.Mode filter,
                             io.a_2 disposable, int width, int height,
                             boolean autoFillSubsEnabled, boolean activateSubscriptionLabel) {
        // The superclass takes the arguments in another order, with the disposable second and the
        // filter last, and its fifth boolean is fixed to false here.
        super(newspaper, disposable, baseUrl, width, height, autoFillSubsEnabled, false, activateSubscriptionLabel, filter);
    }

    @Override
    public void onItemBound(Context context, View root, boolean animated) {
        super.onItemBound(context, root, animated);
        // This runs after the inherited binding, so the flag is set only once the item has been
        // bound.
        AppContainer.getInstance().preferences.setFlag(true);
    }

}
