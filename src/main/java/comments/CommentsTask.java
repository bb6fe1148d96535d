/*
 * Runs one action chosen by kind: kind 0 asks the service manager to refresh its current service,
 * passing true, and every other kind returns without effect.
 */
package comments;

import app.core.locator.AppContainer;

import jo.Task;

public final class CommentsTask implements Task {
    public final int kind;

    public CommentsTask(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppContainer.getInstance().getServiceManager().refresh(AppContainer.getInstance().getServiceManager().getCurrentService(), true);
                return;
            default:
                return;
        }
    }

    public static final CommentsTask primary = new CommentsTask(0);

    /**
     * Kind 1 falls to the default branch, so running this instance does nothing.
     */
    public static final CommentsTask secondary = new CommentsTask(1);
}
