package app.rxflowable;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Maps each item of the source to a publisher and merges what they emit.
 */
public final class FlatMapFlowable<T, R> extends Flowable<R> {
    private final Flowable<T> source;
    private final Function<? super T, ? extends Publisher<? extends R>> mapper;

    public FlatMapFlowable(Flowable<T> source, Function<? super T, ? extends Publisher<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> subscriber) {
        source.flatMap(mapper).subscribe(subscriber);
    }
}
