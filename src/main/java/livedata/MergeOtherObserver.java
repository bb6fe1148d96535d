/*
 * Observes the second of two LiveData sources that feed a MediatorLiveData. It sets the merged
 * value by calling the merger with the other source's current value first and this value second.
 */
package livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

/** The second of two merged sources changed: the merger gets (the other's current value, this value). */
public final class MergeOtherObserver implements Observer<Object> {
    public final MediatorLiveData<Object> merged;
    public final Function2<Object, Object, Object> merger;
    public final LiveData<?> other;

    @SuppressWarnings("unchecked")
    public MergeOtherObserver(MediatorLiveData<?> merged, Function2<?, ?, ?> merger, LiveData<?> other) {
        this.merged = (MediatorLiveData<Object>) merged;
        this.merger = (Function2<Object, Object, Object>) merger;
        this.other = other;
    }

    @Override
    public void onChanged(Object value) {
        // other.getValue() is null until that source has a value, so the merger must accept null
        // in its first argument.
        merged.setValue(merger.invoke(other.getValue(), value));
    }
}
