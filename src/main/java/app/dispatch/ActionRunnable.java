/*
 * Runs one of two completion actions on an account view model, chosen by kind. Kind 0 only reloads
 * the account data, while every other kind first ends the loading indicator and then reloads.
 */
package app.dispatch;

public final class ActionRunnable implements io.reactivex.functions.Action {
    // Selects which of the bundled actions runs.
    public final int kind;
    public final AccountViewModel owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AccountViewModel owner = this.owner;
                tp.i_2.f(owner, "this$0");
                owner.loadAccountData();
                return;
            }
            default: {
                AccountViewModel owner = this.owner;
                tp.i_2.f(owner, "this$0");
                // Loading is switched off before the reload is requested.
                owner.sendEffect(new AccountEffect.LoadingEffect(false));
                owner.loadAccountData();
            }
        }
    }

    public ActionRunnable(AccountViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
