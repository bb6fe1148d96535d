// Stand-in for the Nielsen measurement SDK's settings (the SDK is not served here): the instance name.
package spoor;

public final class SpoorSettings {
    public static String instanceName;

    private SpoorSettings() {
    }
}
