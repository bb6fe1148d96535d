/*
 * Error callback for the reactive chains in CatalogManager. Kind 0 ends an item fetch started in
 * checkCache by clearing loading. Any other kind ends a failed full load from loadCatalog: it
 * passes the throwable to tree.d, schedules a retry and clears both the updating and loading
 * flags.
 */
package app.model.newspaper;

public final class CatalogErrorHandler implements io.reactivex.functions.Consumer {

    public final int kind;
    public final CatalogManager catalog;

    public CatalogErrorHandler(CatalogManager catalogManager, int kind) {
        this.kind = kind;
        catalog = catalogManager;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0: {
                CatalogManager manager = catalog;
                Throwable throwable = (Throwable) object;
                // Clearing loading lets the next fetchItems call start a real fetch instead of
                // returning an empty list at once.
                manager.loading = false;
                return;
            }
            default: {
                CatalogManager manager = catalog;
                Throwable throwable = (Throwable) object;
                mu.a_2.a_3 tree = mu.a_2.a;
                tree.o("Catalog");
                tree.d(throwable);
                // scheduleRetry posts nothing once the manager is cancelled, so a purged manager
                // does not come back.
                manager.scheduleRetry();
                // Without this, every later loadCatalog call would return at its first check and
                // the catalog could never reload.
                manager.updating = false;
                manager.loading = false;
                return;
            }
        }
    }
}
