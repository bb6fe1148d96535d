// Stand-in for Google Play services Tasks under the minified names an older build gives them; the task
// itself is com.google.android.gms.tasks.Task.
// Completes its task (a): d(...) with a result, c(...) with a failure.
package j7;

public final class h_2<T> {
    public final g_2<T> a = new g_2<>();

    public void d(T result) {
        a.setResult(result);
    }

    public void c(Exception error) {
        a.setException(error);
    }
}
