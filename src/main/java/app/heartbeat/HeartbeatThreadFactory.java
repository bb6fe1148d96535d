/*
 * Thread factory for the heartbeat executor that gives every thread it creates the same name,
 * heartbeat-information-executor.
 */
package app.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {
    public static final HeartbeatThreadFactory INSTANCE = new HeartbeatThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        int i = HeartBeatController.FLAGS;
        return new Thread(r,"heartbeat-information-executor");
    }
}
