package app.tasks;

import app.model.newspaper.CatalogManager;

/** Work posted for later (kind 6: the catalog manager tries its deferred refresh again). */
public final class DeferredRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CatalogManager) target).scheduleRefresh();
    }
}
