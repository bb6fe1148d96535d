package app.api;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.model.newspaper.CatalogManagerRegistry;

/**
 * Checks, when called, the catalog cache of the service (a stale catalog is loaded again) and
 * answers whether the service's catalog is still empty, so callers skip querying it.
 */
public final class ConfigLoader implements Callable<Boolean> {
    public final Service service;
    public final int kind;

    public ConfigLoader(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        return CatalogManagerRegistry.getOrCreateManager(service, false).isCatalogEmpty();
    }
}
