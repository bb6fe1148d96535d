package po;

import io.reactivex.Flowable;
import io.reactivex.SingleSource;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** RxJava 2 FlowableFlatMapSingle under its minified name, without a bound on concurrency. */
public final class o_2<T, R> extends go.i_2<R> {
    private final Publisher<T> source;
    private final jo.i_2<? super T, ? extends SingleSource<? extends R>> mapper;

    public o_2(Publisher<T> source, jo.i_2<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> subscriber) {
        Flowable.fromPublisher(source).flatMapSingle(mapper).subscribe(subscriber);
    }
}
