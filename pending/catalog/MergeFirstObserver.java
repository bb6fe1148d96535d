package catalog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;
import androidx.lifecycle.u_2;
import androidx.lifecycle.v_2;

import sp.Function2;

import tp.Intrinsics;

public final class MergeFirstObserver implements v_2 {
    public final LiveData liveData;
    public final Function2 merger;
    public final t_2 result;

    public MergeFirstObserver(t_2 result, Function2 function2, LiveData liveData2) {
        this.result = result;
        this.merger = function2;
        this.liveData = liveData2;
    }

    @Override
    public final void a(Object obj) {
        u_2 resultData = this.result;
        Function2 function2 = this.merger;
        LiveData liveData2 = this.liveData;
        Intrinsics.checkNotNullParameter(resultData, "$result");
        Intrinsics.checkNotNullParameter(function2, "$merger");
        Intrinsics.checkNotNullParameter(liveData2, "$liveData");
        resultData.k(function2.invoke(obj, liveData2.d()));
    }
}
