package common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Holds a screen's running work so it can all be stopped at once. */
public class Helper {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Stops all held work; the helper stays usable. */
    public void clearAll() {
        disposables.clear();
    }
}
