/*
 * An RxJava Action that asks the given SyncManager to sync each time it is run, on whatever thread
 * invokes it.
 */
package app.accountsui;

import app.startup.SyncManager;

/** Kind 7 (the only one): runs the accounts sync. */
public final class AccountsLambda implements io.reactivex.functions.Action {
    public final SyncManager syncManager;
    public final int kind;

    public AccountsLambda(SyncManager syncManager, int kind) {
        this.syncManager = syncManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        syncManager.sync();
    }
}
