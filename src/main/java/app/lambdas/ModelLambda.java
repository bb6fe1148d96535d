package app.lambdas;

import app.core.locator.AppContainer;
import app.startup.StartupPresenter;

/** Kind 8: once the start-up screen has seen the account changes, the accounts sync runs again. */
public final class ModelLambda implements io.reactivex.functions.Action {
    public final StartupPresenter presenter;
    public final int kind;

    public ModelLambda(StartupPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppContainer.getInstance().getSyncManager().sync();
    }
}
