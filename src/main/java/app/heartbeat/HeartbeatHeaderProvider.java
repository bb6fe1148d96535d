/*
 * Supplies a heartbeat header string asynchronously as a Task.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartbeatHeaderProvider {
    Task<String> getHeartbeatHeader();
}
