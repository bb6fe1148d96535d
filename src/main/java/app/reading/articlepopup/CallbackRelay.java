package app.reading.articlepopup;

import app.data.DataManager;

/** A load's callback; the one kind made (2) ends the subscription, the target, once the load reports, as DialogCancelListener's does on cancel. */
public final class CallbackRelay implements DataManager.Callback {

    public final int kind;
    public final Object target;

    public CallbackRelay(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object data, Throwable error) {
        ((io.reactivex.disposables.Disposable) target).dispose();
    }
}
