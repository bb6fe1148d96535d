/*
 * On each change it calls the merger with the other LiveData's current value first and the new
 * value second. This keeps the argument order fixed whichever source fired.
 */
package catalog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

import tp.Intrinsics;

public final class MergeSecondObserver implements Observer {
    public final LiveData liveData;
    public final Function2 merger;
    public final MediatorLiveData result;

    public MergeSecondObserver(MediatorLiveData result, Function2 function2, LiveData liveData2) {
        this.result = result;
        this.merger = function2;
        this.liveData = liveData2;
    }

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData resultData = this.result;
        Function2 function2 = this.merger;
        LiveData liveData2 = this.liveData;
        Intrinsics.checkNotNullParameter(resultData, "$result");
        Intrinsics.checkNotNullParameter(function2, "$merger");
        Intrinsics.checkNotNullParameter(liveData2, "$this_merge");
        // If the first source has not emitted, its null value is handed to the merger unchanged;
        // setValue must run on the main thread.
        resultData.setValue(function2.invoke(liveData2.getValue(), obj));
    }
}
