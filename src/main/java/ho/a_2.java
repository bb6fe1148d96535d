package ho;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's AndroidSchedulers under its minified name. */
public final class a_2 {
    private static final Scheduler MAIN = AndroidSchedulers.mainThread();

    private a_2() {
    }

    /** mainThread */
    public static Scheduler a() {
        return MAIN;
    }
}
