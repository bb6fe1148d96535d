package io;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;

/**
 * RxJava 2 CompositeDisposable under its minified name. The set b and the flag c are read
 * directly by callers, so they are kept as fields.
 */
public final class a_2 implements b_2, ko.a_2 {
    public yo.f<b_2> b;
    public volatile boolean c;

    /** add: disposes the item at once when this is already disposed. */
    @Override
    public boolean b(b_2 disposable) {
        java.util.Objects.requireNonNull(disposable, "disposable is null");
        if (!c) {
            synchronized (this) {
                if (!c) {
                    yo.f<b_2> set = b;
                    if (set == null) {
                        set = new yo.f<>(16);
                        b = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    /** add, under its readable name; also takes the Disposable that RxJava's own subscribe gives. */
    public boolean add(io.reactivex.disposables.Disposable disposable) {
        if (disposable instanceof b_2) {
            return b((b_2) disposable);
        }
        java.util.Objects.requireNonNull(disposable, "disposable is null");
        return b(new b_2() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        });
    }

    /** clear: disposes the items but stays open for new ones. */
    public void d() {
        if (c) {
            return;
        }
        yo.f<b_2> set;
        synchronized (this) {
            if (c) {
                return;
            }
            set = b;
            b = null;
        }
        disposeAll(set);
    }

    /** clear, under its readable name. */
    public void clear() {
        d();
    }

    @Override
    public void dispose() {
        if (c) {
            return;
        }
        yo.f<b_2> set;
        synchronized (this) {
            if (c) {
                return;
            }
            c = true;
            set = b;
            b = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return c;
    }

    private static void disposeAll(yo.f<b_2> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (b_2 item : set.b()) {
            try {
                item.dispose();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(e);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
