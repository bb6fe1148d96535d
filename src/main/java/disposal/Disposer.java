package disposal;

import io.reactivex.disposables.Disposable;

public final class Disposer {

    private Disposer() {
    }

    /** Stops the work if there is any and it is still running. */
    public static void cancel(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
