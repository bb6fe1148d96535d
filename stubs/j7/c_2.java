// Stand-in for Google Play services Tasks under the minified names an older build gives them; the task
// itself is com.google.android.gms.tasks.Task.
// Told when a task completes.
package j7;

public interface c_2<T> {
    void d(g_2<T> task);
}
