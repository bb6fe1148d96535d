package app.catalog;

import app.core.locator.AppContainer;

/**
 * Zero-argument supplier returning AppContainer's catalog, the same result as ServicesSupplier.
 */
public final class CatalogListSupplier extends tp.k_2 implements sp.a_2 {

    public static final CatalogListSupplier INSTANCE = new CatalogListSupplier();

    public CatalogListSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getCatalog();
    }
}
