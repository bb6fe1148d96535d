/*
 * Wraps small background jobs as RxJava Actions chosen by a type code. Type 0 reads
 * HostResolver.aesKey, type 1 runs a sync through the AppContainer's sync manager, and types 2 and
 * 3 do nothing.
 */
package app.api;

import app.core.locator.AppContainer;

public final class BackgroundTask implements io.reactivex.functions.Action {
    public static final BackgroundTask PRELOAD_KEYS = new BackgroundTask(0);
    public static final BackgroundTask SYNC_ACCOUNT = new BackgroundTask(1);
    public static final BackgroundTask NOOP_FIRST = new BackgroundTask(2);
    public static final BackgroundTask NOOP_SECOND = new BackgroundTask(3);

    /**
     * Selects the branch in run. Any value other than 0 or 1 returns without doing any work.
     */
    public final int type;

    public BackgroundTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Reading the key makes its holder class initialize.
                byte[] key = HostResolver.aesKey;
                return;
            case 1:
                AppContainer.getInstance().getSyncManager().sync();
                return;
        }
        return;
    }
}
