/*
 * Zero-argument function that returns the app container's NewspaperDbAdapter each time it is
 * invoked; CatalogRepository passes the shared instance to kotlin.LazyKt.lazy, so the adapter is
 * fetched on the first use of lazyCatalog.
 */
package app.catalog;

import app.core.locator.AppContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CatalogSupplier extends Lambda implements Function0 {
    public static final CatalogSupplier instance = new CatalogSupplier();

    public CatalogSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getNewspaperDbAdapter();
    }
}
