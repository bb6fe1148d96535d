/*
 * Wraps each observer in an ObserverWrapper that forwards a value only while pending. setValue
 * marks every tracked wrapper pending before the base class dispatches, and each wrapper clears
 * its flag when it delivers. The observers set tracks the wrappers so that removeObserver can find
 * one by the observer it wraps.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each value set through setValue reaches each observer at most once: wrappers created after the last setValue
 * start with pending false and skip earlier values.
 */
public final class SingleLiveEvent<T> extends androidx.lifecycle.MediatorLiveData<T> {
    public final androidx.collection.ArraySet<SingleLiveEvent.ObserverWrapper<? super T>> observers;

    public SingleLiveEvent() {
        observers = new androidx.collection.ArraySet<>(0);
    }

    @Override
    public final void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Observing the same observer twice adds two distinct wrappers, and each of them delivers
        // each value.
        ObserverWrapper wrapper = new ObserverWrapper<>(observer);
        observers.add(wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public final void removeObserver(@NonNull Observer<? super T> observer) {
        // A wrapper passed in directly is removed at once; an original observer is matched by
        // scanning for the wrapper that holds it, and only the first match is removed.
        if (observers.remove(observer)) {
            super.removeObserver(observer);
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
            super.removeObserver(wrapper);
        }
    }

    @Override
    public final void setValue(T t) {
        Iterator iterator = observers.iterator();

        while(iterator.hasNext()) {
            ObserverWrapper it = (ObserverWrapper) iterator.next();
            it.pending = true;
        }

        // Pending must be set before super.setValue, because the base class calls onChanged on
        // active observers during this call.
        super.setValue(t);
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
