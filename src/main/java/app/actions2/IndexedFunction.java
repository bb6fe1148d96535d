package app.actions2;

import app.core.locator.AppContainer;

import el.PurchaseTask;

/** Functions built as new IndexedFunction(target, kind); kind 15: a confirmed purchase leaves the store and the response goes on. */
public final class IndexedFunction implements io.reactivex.functions.Function {
    public final Object target;
    public final int kind;

    public IndexedFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        PurchaseTask task = (PurchaseTask) target;
        AppContainer.getInstance().purchaseStore.remove(task.purchase);
        return go.u_2.s(value);
    }
}
