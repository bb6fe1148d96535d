/*
 * Singleton zero-argument function that returns the AppContainer service manager;
 * PublicationsFilterViewModel builds its lazy selection field from it.
 */
package app.catalog;

import app.core.locator.AppContainer;

public final class ServiceSelectionSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final ServiceSelectionSupplier INSTANCE = new ServiceSelectionSupplier();

    public ServiceSelectionSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getServiceManager();
    }
}
