/*
 * RxJava Consumer that posts each item into one MutableLiveData: mode 0 expects a
 * TextSizer.FontSizeEvent, any other mode a Resource, and a mismatched item throws
 * ClassCastException.
 */
package app.reading.articlepopup;

import app.core.Resource;
import app.layout.TextSizer;

public final class LiveDataObserver implements io.reactivex.functions.Consumer {
    public final int mode;
    public final androidx.lifecycle.MutableLiveData liveData;

    public LiveDataObserver(androidx.lifecycle.MutableLiveData liveData, int i) {
        this.mode = i;
        this.liveData = liveData;
    }

    @Override
    public final void accept(Object object) {
        // postValue hands the value to the main thread, so accept may run on any thread; several
        // posts before it runs deliver only the last.
        switch (mode) {
            case 0:
                this.liveData.postValue((TextSizer.FontSizeEvent) object);
                return;
            default:
                this.liveData.postValue((Resource) object);
                return;
        }
    }
}
