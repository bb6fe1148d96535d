package com.evsanor.pressreader.android.core.analytics.customprofiles;

import androidx.lifecycle.MutableLiveData;

/** Puts each event of a stream into a live data (mode 2: on the main thread, as set). */
public final class EventLiveDataSetter implements io.reactivex.functions.Consumer<Object> {
    public final MutableLiveData<Object> target;
    public final int mode;

    @SuppressWarnings("unchecked")
    public EventLiveDataSetter(MutableLiveData<?> target, int mode) {
        this.target = (MutableLiveData<Object>) target;
        this.mode = mode;
    }

    @Override
    public void accept(Object event) {
        if (mode == 2) target.setValue(event);
        else target.postValue(event);
    }
}
