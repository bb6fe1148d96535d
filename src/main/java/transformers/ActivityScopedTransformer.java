package transformers;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.CancellationException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/** Lets a result through only while the activity is still there; after it finishes the result becomes a cancellation. */
public final class ActivityScopedTransformer<T> implements SingleTransformer<T, T> {
    final WeakReference<Activity> activity;

    public ActivityScopedTransformer(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.doOnSuccess(value -> {
            Activity current = activity.get();
            if (current == null || current.isFinishing()) throw new CancellationException("Activity finished");
        });
    }
}
