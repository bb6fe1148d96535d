package streams;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** Values a view model listens to; dispose the result to stop. */
public interface EventStream<T> {
    Disposable listen(Consumer<? super T> consumer);
}
