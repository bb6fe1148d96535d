/*
 * Search result item that opens the publication through the base handler, then hides the app
 * container's overlay.
 */
package app.hub2;

import android.content.Context;
import android.view.View;

import app.download.ui.NewspaperOpenHandler;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;

public final class SearchBookItem extends NewspaperOpenHandler {
    @Override
    public void onItemClick(Context context, View view, boolean isTrial) {
        super.onItemClick(context, view, isTrial);

        // The overlay is hidden only after the base click handling has run.
        AppContainer.get().overlay.setVisible(false);
    }

    public SearchBookItem(Publication publication, io.a_2 subscriptions, String pathPrefix, int width, int height) {
        super(publication, subscriptions, pathPrefix, width, height, false, false, false);
    }
}
