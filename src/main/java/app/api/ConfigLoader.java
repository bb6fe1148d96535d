package app.api;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.model.newspaper.CatalogManagerRegistry;

/**
 * Kind 1 reads the service's subscription status. Other kinds check the catalog cache of the
 * service (a stale catalog is loaded again) and answer whether it is still empty.
 */
public final class ConfigLoader implements Callable {
    public final Service service;
    public final int kind;

    public ConfigLoader(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 1) return SubscriptionApi.subscriptionStatus(service);
        return CatalogManagerRegistry.getOrCreateManager(service, false).isCatalogEmpty();
    }
}
