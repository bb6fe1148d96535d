package util;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import logging.Logger;

/** Work started without an owner: it runs to its end, errors are logged. */
public final class Disposables {
    static final CompositeDisposable tracked = new CompositeDisposable();

    private Disposables() {
    }

    public static void track(Single<?> work) {
        tracked.add(work.subscribe(result -> { }, Logger::error));
    }
}
