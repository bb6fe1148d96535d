package ko;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 DisposableHelper under its minified name: DISPOSED marks a disposed reference. */
public enum b_2 implements io.reactivex.disposables.Disposable {
    DISPOSED;

    /** Disposes what the reference holds and marks it disposed; false if it already was. */
    @SuppressWarnings("unchecked")
    public static boolean dispose(AtomicReference<? extends Disposable> field) {
        AtomicReference<Disposable> ref = (AtomicReference<Disposable>) field;
        Disposable current = ref.get();
        if (current != DISPOSED) {
            current = ref.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
