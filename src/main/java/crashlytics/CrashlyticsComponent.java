package crashlytics;

import android.util.Log;

/** Stand-in for the crash-reporting SDK: recorded exceptions go to the device log. */
public final class CrashlyticsComponent {

    public void recordException(Throwable e) {
        Log.w("Crashlytics", "Non-fatal exception recorded", e);
    }
}
