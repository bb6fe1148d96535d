/*
 * Singleton zero-argument function that returns the AppContainer catalog when invoked;
 * PublicationsFilterViewModel builds its lazy catalog field from it.
 */
package app.catalog;

import app.core.locator.AppContainer;

public final class CatalogListSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final CatalogListSupplier INSTANCE = new CatalogListSupplier();

    public CatalogListSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getCatalog();
    }
}
