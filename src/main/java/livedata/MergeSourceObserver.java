/*
 * Observes the first of two LiveData sources that feed a MediatorLiveData. On each change it sets
 * the merged value by calling the merger with this value first and the other source's current
 * value second.
 */
package livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

/** The first of two merged sources changed: the merger gets (this value, the other's current value). */
public final class MergeSourceObserver implements Observer<Object> {
    public final MediatorLiveData<Object> merged;
    public final Function2<Object, Object, Object> merger;
    public final LiveData<?> other;

    @SuppressWarnings("unchecked")
    public MergeSourceObserver(MediatorLiveData<?> merged, Function2<?, ?, ?> merger, LiveData<?> other) {
        this.merged = (MediatorLiveData<Object>) merged;
        this.merger = (Function2<Object, Object, Object>) merger;
        this.other = other;
    }

    @Override
    public void onChanged(Object value) {
        // other.getValue() is null until that source has a value, so the merger must accept null
        // in its second argument.
        merged.setValue(merger.invoke(value, other.getValue()));
    }
}
