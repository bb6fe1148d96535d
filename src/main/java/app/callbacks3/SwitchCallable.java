package app.callbacks3;

import java.util.concurrent.Callable;

import app.catalog.ServiceCatalogLoader;
import app.model.newspaper.CatalogManagerRegistry;

/** Answers, when called, whether the loader's current service still has an empty catalog (kind 4). */
public final class SwitchCallable implements Callable<Boolean> {
    public final Object target;
    public final int kind;

    public SwitchCallable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        return CatalogManagerRegistry.getOrCreateManager(((ServiceCatalogLoader) target).getService(), false).isCatalogEmpty();
    }
}
