/*
 * Handles errors from account view model streams. The throwable is passed to mu.a_2.a.d, and then
 * its message is sent to the view model as an error effect. Both kinds run the same steps, so kind
 * does not change the outcome.
 */
package app.dispatch;

import app.viewmodel.BaseViewModel;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    // Selects which of the bundled consumers runs.
    public final int kind;
    public final AccountViewModel owner;

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                BaseViewModel owner = this.owner;
                Throwable throwable = (Throwable) value;
                tp.i_2.f(owner, "this$0");
                mu.a_2.a.d(throwable);
                // Throwable.getMessage may return null, in which case the error effect carries
                // null.
                owner.sendEffect(new AccountEffect.ErrorEffect(throwable.getMessage()));
                return;
            }
            default: {
                BaseViewModel owner = this.owner;
                Throwable throwable = (Throwable) value;
                tp.i_2.f(owner, "this$0");
                mu.a_2.a.d(throwable);
                owner.sendEffect(new AccountEffect.ErrorEffect(throwable.getMessage()));
            }
        }
    }

    public ErrorConsumer(AccountViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
