package io;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;

/**
 * RxJava 2 CompositeDisposable under its minified name. The set b and the flag c are read
 * directly by callers, so they are kept as fields.
 */
public final class a_2 implements Disposable, ko.a_2 {
    public yo.f<Disposable> b;
    public volatile boolean c;

    /** add: disposes the item at once when this is already disposed. */
    @Override
    public boolean b(Disposable disposable) {
        java.util.Objects.requireNonNull(disposable, "disposable is null");
        if (!c) {
            synchronized (this) {
                if (!c) {
                    yo.f<Disposable> set = b;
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

    /** add, under its readable name. */
    public boolean add(Disposable disposable) {
        return b(disposable);
    }

    /** clear: disposes the items but stays open for new ones. */
    public void d() {
        if (c) {
            return;
        }
        yo.f<Disposable> set;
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
        yo.f<Disposable> set;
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

    private static void disposeAll(yo.f<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Disposable item : set.b()) {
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
