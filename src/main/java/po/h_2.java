/*
 * Turns a Publisher into a Single of its first item, or of defaultItem when the source completes
 * empty.
 */
package po;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;

import org.reactivestreams.Publisher;

/** RxJava 2 FlowableElementAtSingle under its minified name, at index 0: first(defaultItem). */
public final class h_2<T> extends go.u_2<T> {
    private final Publisher<T> source;
    private final T defaultItem;

    public h_2(Publisher<T> source, T defaultItem) {
        this.source = source;
        this.defaultItem = defaultItem;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // first cancels the source once the first item arrives, so no later items are requested.
        Flowable.fromPublisher(source).first(defaultItem).subscribe(observer);
    }
}
