/*
 * Maps a list of publications to the next stage of a catalog load. Kind 0 (used by loadCatalog for
 * the home feed) joins the list with fetchLatestIssues for it through com.braze.AppCallbacks. Any
 * other kind (used by fetchItems) returns fetchLatestIssues for the list.
 */
package app.model.newspaper;

import java.util.List;
import java.util.Objects;

public final class CatalogMapper implements io.reactivex.functions.Function {

    public final int kind;
    public final CatalogManager catalog;

    public CatalogMapper(CatalogManager manager, int kind) {
        this.kind = kind;
        catalog = manager;
    }

    @Override
    public Object apply(Object object) {
        switch (kind) {
            case 0: {
                final CatalogManager catalogManager = catalog;
                List<Publication> items = (List<Publication>) object;
                Objects.requireNonNull(catalogManager);
                return go.u_2.H(go.u_2.s(items), catalogManager.fetchLatestIssues(items), new com.braze.AppCallbacks(catalogManager, 8));
            }
            default:
                return catalog.fetchLatestIssues((List<Publication>) object);
        }
    }
}
