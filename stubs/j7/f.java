// Stand-in for Google Play services Tasks under the minified names an older build gives them; the task
// itself is com.google.android.gms.tasks.Task.
// Continues a task's result with another task.
package j7;

public interface f<T, R> {
    g_2<R> h(T result);
}
