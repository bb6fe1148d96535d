// Stand-in for Google Play services Tasks under the minified names an older build gives them; the task
// itself is com.google.android.gms.tasks.Task.
// Continues a task with a value.
package j7;

public interface a_2<T, R> {
    R e(g_2<T> task);
}
