/*
 * Builds an alert dialog of four localized labels. Picking one closes the dialog, finds the router
 * for the context and asks the app navigator to open the matching place.
 */
package hub;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.core.locator.AppContainer;
import app.navigation2.AppNavigator;
import au.com.pacificmags.digital.diabeticliving.R;

/** Lists the app's main places (home, library, bookmarks, catalog) and opens the one picked. */
public final class HubDialog {
    private final Context context;

    public HubDialog(Context context) {
        this.context = context;
    }

    public void show() {
        String[] items = {context.getString(R.string.navigation_home), context.getString(R.string.navigation_my_library),
                context.getString(R.string.bookmarks), context.getString(R.string.catalog_title)};
        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            // The dialog is dismissed before the router lookup and the navigation.
            dialog.dismiss();
            RouterFragment router = AppNavigator.findRouter(context);
            AppNavigator navigator = AppContainer.getInstance().getNavigationController();
            // which is the index into items: 0 opens the newsfeed with the TopNews mode name, 1
            // the library, 2 bookmarks; 3 and any other index fall to the catalog.
            switch (which) {
                case 0: navigator.openNewsfeed(router, app.reading.articlepopup.ArticleViewMode.TopNews.name()); break;
                case 1: navigator.openMyLibrary(router, null); break;
                case 2: navigator.openBookmarks(router); break;
                default: navigator.openCatalog(router, null); break;
            }
        }).show();
    }
}
