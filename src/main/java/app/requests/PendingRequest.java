package app.requests;

import io.reactivex.disposables.Disposable;

/** A request in flight; call is cleared once its answer is in. */
public final class PendingRequest {
    public Disposable call;
}
