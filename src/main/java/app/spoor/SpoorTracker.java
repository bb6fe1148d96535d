package app.spoor;

/**
 * The Nielsen measurement session's identity: the device id and the service name sent with each
 * measurement. The instance exists once measurement has been set up.
 */
public final class SpoorTracker {
    public static SpoorTracker instance;

    public String deviceId;
    public String serviceName;
}
