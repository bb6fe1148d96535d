// Stand-in for the Nielsen measurement SDK's logging switch (the SDK is not served here).
package nolsdk;

public final class NolSdkLogging {
    public static boolean enabled;

    private NolSdkLogging() {
    }

    public static void enableLogging() {
        enabled = true;
    }
}
