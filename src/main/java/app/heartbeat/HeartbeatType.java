package app.heartbeat;

/** Which heartbeat a recordHeartBeat call sent: none, or the once-a-day global one. */
public enum HeartbeatType {
    NONE,
    GLOBAL
}
