/*
 * Subscribes to source and then, only after it completes, to next; an error from source reaches
 * the observer and next is never subscribed.
 */
package oo;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/** RxJava 2 CompletableAndThenCompletable under its minified name: next runs after source completes. */
public final class a_2 extends go.b_2 {
    private final CompletableSource source;
    private final CompletableSource next;

    public a_2(CompletableSource source, CompletableSource next) {
        this.source = source;
        this.next = next;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // Each subscription builds a new chain, so both sources are subscribed again for every
        // observer.
        Completable.wrap(source).andThen(next).subscribe(observer);
    }
}
