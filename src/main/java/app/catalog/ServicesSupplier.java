/*
 * Singleton zero-argument function that returns the AppContainer catalog;
 * PublicationsSearchViewModel builds its lazy catalog field from it.
 */
package app.catalog;

import app.core.locator.AppContainer;

public final class ServicesSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final ServicesSupplier INSTANCE = new ServicesSupplier();

    public ServicesSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getCatalog();
    }
}
