package functions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Subscribes each result source on the io pool, so merged sources run side by side. */
public final class ResultScheduler implements Function {
    public static final ResultScheduler INSTANCE = new ResultScheduler();

    @Override
    public ObservableSource apply(Object source) {
        return ((Observable<?>) source).subscribeOn(cp.a_2.c);
    }
}
