/*
 * A Completable that runs a Runnable on the subscribing thread, then signals completion or the
 * error the Runnable threw.
 */
package completableops;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** Runs the task when subscribed and completes when it returns (or fails with its error). */
public final class CompletableFromTask extends Completable {

    private final Runnable task;

    public CompletableFromTask(Runnable task) {
        this.task = task;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        try {
            task.run();
        } catch (Throwable error) {
            // Disposing during the run does not stop the task, but it suppresses the terminal
            // signal. The return keeps onComplete from following an error.
            if (!disposable.isDisposed()) observer.onError(error);
            return;
        }
        if (!disposable.isDisposed()) observer.onComplete();
    }
}
