// Stand-in for the Twitter Kit SDK (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled sign-in). The activity lifecycle callbacks through which Twitter Kit has its session monitor
// re-check stored sessions. No session is ever stored in this build, so there is nothing to re-check.
package ln;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.monitor.SessionMonitor;

public final class a_2 implements Application.ActivityLifecycleCallbacks {
    public final SessionMonitor monitor;

    public a_2(SessionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
