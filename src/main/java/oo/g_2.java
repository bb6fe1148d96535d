/*
 * Runs the action on each subscription, then completes, or signals the error the action throws.
 */
package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/** RxJava 2 CompletableFromAction under its minified name. */
public final class g_2 extends go.b_2 {
    private final io.reactivex.functions.Action action;

    public g_2(io.reactivex.functions.Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromAction(action).subscribe(observer);
    }
}
