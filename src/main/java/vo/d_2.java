package vo;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/** RxJava 2 ExecutorScheduler under its minified name. */
public final class d_2 extends go.t_2 {
    public d_2(Executor executor) {
        super(Schedulers.from(executor));
    }
}
