/*
 * Returns AppContainer's catalog each time invoke runs; super(0) records that this lambda takes no
 * arguments.
 */
package app.catalog;

import app.core.locator.AppContainer;

public final class LazyCatalogProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LazyCatalogProvider INSTANCE = new LazyCatalogProvider();

    public LazyCatalogProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getCatalog();
    }
}
