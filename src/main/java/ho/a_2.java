package ho;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's AndroidSchedulers under its minified name. */
public final class a_2 {
    private static final go.t_2 MAIN = new go.t_2(AndroidSchedulers.mainThread()) {
    };

    private a_2() {
    }

    /** mainThread */
    public static go.t_2 a() {
        return MAIN;
    }
}
