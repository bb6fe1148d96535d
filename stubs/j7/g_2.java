// Stand-in for Google Play services Tasks under the minified names an older build gives them; the task
// itself is com.google.android.gms.tasks.Task.
// A task: o() whether it succeeded, k() its result, j() its failure, e(...) adds a success listener,
// h(...) a task continuing it.
package j7;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class g_2<T> extends Task<T> {
    public final boolean o() {
        return isSuccessful();
    }

    public final T k() {
        return getResult();
    }

    public final Exception j() {
        return getException();
    }

    /** Adds a listener told the result if the task succeeds. */
    public final g_2<T> e(e_2<? super T> listener) {
        addOnSuccessListener(listener);
        return this;
    }

    /** A task with continuation's value once this one completes, run on executor. */
    public final <R> g_2<R> h(Executor executor, a_2<T, R> continuation) {
        h_2<R> next = new h_2<>();
        Runnable run = () -> executor.execute(() -> {
            try {
                next.d(continuation.e(this));
            } catch (Exception e) {
                next.c(e);
            }
        });
        synchronized (this) {
            if (!isComplete()) {
                waiting.add(run);
                return next.a;
            }
        }
        run.run();
        return next.a;
    }

    private final java.util.List<Runnable> waiting = new java.util.ArrayList<>();

    @Override
    protected void setResult(T value) {
        super.setResult(value);
        completed();
    }

    @Override
    protected void setException(Exception error) {
        super.setException(error);
        completed();
    }

    private void completed() {
        java.util.List<Runnable> runs;
        synchronized (this) {
            runs = new java.util.ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable run : runs) run.run();
    }
}
