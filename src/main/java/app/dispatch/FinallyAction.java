package app.dispatch;

/** Runs when the account view model's user info request ends, whichever way: the loading indicator goes away. */
public final class FinallyAction implements io.reactivex.functions.Action {
    public final AccountViewModel viewModel;
    public final int kind;

    public FinallyAction(AccountViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.sendEffect(new AccountEffect.LoadingEffect(false));
    }
}
