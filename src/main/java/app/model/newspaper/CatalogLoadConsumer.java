/*
 * Success callback for the reactive chains in CatalogManager. Kind 0 gets the fetched items and
 * hands them to saveItems, which clears loading and writes them. Any other kind ends a full
 * catalog load. It clears updating, then does one of two things. It runs a purge that was deferred
 * during the load, or it marks the catalog loaded, stores the update date and language in
 * preferences and posts the items on the event bus.
 */
package app.model.newspaper;

import java.util.Date;
import java.util.List;

import app.bus.EventBus;
import app.core.locator.AppContainer;
import app.events.UserSignedInEvent;

public final class CatalogLoadConsumer implements io.reactivex.functions.Consumer {

    public final int kind;
    public final CatalogManager catalog;

    public CatalogLoadConsumer(CatalogManager manager, int kind) {
        this.kind = kind;
        catalog = manager;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0:
                catalog.saveItems((List<Publication>) object);
                return;
            default: {
                final CatalogManager manager = catalog;
                List<Publication> items = (List<Publication>) object;
                // This must be cleared before the reloadPending check, because purgeService defers
                // itself and returns while updating is true.
                manager.updating = false;

                if (manager.reloadPending) {
                    // a purge was requested while the update was running
                    manager.purgeService();
                } else {
                    // reset and notify subscribers
                    manager.catalogEmpty = null;
                    // catalogEmpty was reset to null just above, so the next isCatalogEmpty call
                    // queries the database again.
                    manager.loaded = true;
                    // checkCache reads these same keys. The date sets the cache age, and a
                    // language code that no longer matches forces a reload on the next check.
                    AppContainer.get().getPreferences().prefs.edit()
                            .putLong("CatalogUpdateDate_" + manager.service.id, new Date().getTime())
                            .putString("ITEMS_UPDATE_DATE_LANGUAGE_" + manager.service.id, manager.getLanguageCode())
                            .apply();

                    EventBus.INSTANCE.post(new UserSignedInEvent(manager, items));
                }
                return;
            }
        }
    }
}
