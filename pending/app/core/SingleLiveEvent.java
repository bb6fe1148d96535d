package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each value set through k reaches each observer at most once: wrappers created after the last k
 * start with pending false and skip earlier values.
 */
public final class SingleLiveEvent<T> extends androidx.lifecycle.MediatorLiveData<T> {
    public final t.c_2<SingleLiveEvent.ObserverWrapper<? super T>> observers;

    public SingleLiveEvent() {
        observers = new t.c_2<>(0);
    }

    @Override
    public final void e(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        ObserverWrapper wrapper = new ObserverWrapper<>(observer);
        // The wrapper, not the caller's observer, is registered, so removal has to find the
        // wrapper.
        observers.add(wrapper);
        super.e(owner, wrapper);
    }

    @Override
    public final void i(@NonNull Observer<? super T> observer) {
        // Accepts either a wrapper or the original observer; for the latter only the first wrapper
        // holding it is removed.
        if (observers.remove(observer)) {
            super.i(observer);
        } else {
            Iterator iterator = observers.iterator();

            ObserverWrapper wrapper;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                wrapper = (SingleLiveEvent.ObserverWrapper)iterator.next();
            } while(!Intrinsics.areEqual(wrapper.observer, observer));

            iterator.remove();
            super.i(wrapper);
        }
    }

    @Override
    public final void k(T t) {
        Iterator iterator = observers.iterator();

        while(iterator.hasNext()) {
            ObserverWrapper it = (ObserverWrapper) iterator.next();
            // Every wrapper is flagged before the value is passed on, so each delivers it once and
            // then ignores repeats.
            it.pending = true;
        }

        super.k(t);
    }

    public static final class ObserverWrapper<T> implements Observer<T> {
        public final Observer<? super T> observer;
        public boolean pending;

        @Override
        public final void onChanged(@Nullable T t) {
            if (pending) {
                pending = false;
                observer.onChanged(t);
            }
        }

        public ObserverWrapper(@NonNull Observer<? super T> observer) {
            Intrinsics.checkNotNullParameter(observer, "observer");
            this.observer = observer;
        }
    }
}
