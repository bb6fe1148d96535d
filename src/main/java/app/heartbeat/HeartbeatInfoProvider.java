package app.heartbeat;

public interface HeartbeatInfoProvider {
    /** Records a heartbeat for now and tells whether one was due. */
    HeartbeatType recordHeartBeat();
}
