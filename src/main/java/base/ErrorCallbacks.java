package base;

import verification.VerificationFragment;

/** Error callback of the code check (kind 21): the verification screen shows the failure. */
public final class ErrorCallbacks implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        ((VerificationFragment) target).onVerificationFailed(error);
    }
}
