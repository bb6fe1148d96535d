// Stand-in for Google Play services Tasks under the minified names an older build gives them; the task
// itself is com.google.android.gms.tasks.Task.
// Told a task's result.
package j7;

public interface e_2<T> extends com.google.android.gms.tasks.OnSuccessListener<T> {
}
