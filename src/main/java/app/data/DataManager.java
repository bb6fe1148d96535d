package app.data;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads data by id: the source put under that id turns the params into data off the main thread,
 * and the callback hears the data or the error on the main thread.
 */
public final class DataManager {

    public interface Callback {
        void onResult(Object data, Throwable error);
    }

    public final ConcurrentHashMap<String, Function<Object, Object>> sources = new ConcurrentHashMap<>();

    /** Returns the load in progress; disposing it drops the result. */
    public Disposable load(String id, Object params, Callback callback) {
        return Single.fromCallable(() -> {
                    Function<Object, Object> source = sources.get(id);
                    if (source == null) {
                        throw new IllegalArgumentException("No data source for " + id);
                    }
                    return source.apply(params);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> callback.onResult(data, null), error -> callback.onResult(null, error));
    }
}
