package po;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

import java.util.concurrent.Callable;

/** RxJava 2 FlowableError under its minified name: each subscriber gets the supplier's error. */
public final class j_2<T> extends go.i_2<T> {
    private final Callable<? extends Throwable> errorSupplier;

    public j_2(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.<T>error(errorSupplier).subscribe(subscriber);
    }
}
