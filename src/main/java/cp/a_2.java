package cp;

import io.reactivex.schedulers.Schedulers;

/** RxJava 2 Schedulers under its minified name: b is computation, c is io. */
public final class a_2 {
    public static final go.t_2 b = new go.t_2(Schedulers.computation()) {
    };
    public static final go.t_2 c = new go.t_2(Schedulers.io()) {
    };

    private a_2() {
    }
}
