/*
 * Application-wide lifecycle listener that each IdleTimeoutActivity registers in onCreate. Every
 * resume of any activity in the process stores that activity's class in the static
 * IdleTimeoutActivity.lastActivityClass. The listener removes itself from the Application once its
 * own owner is destroyed.
 */
package app.callbacks3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final IdleTimeoutActivity owner;

    public ActivityTracker(IdleTimeoutActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Overwritten on each resume, so the field holds the most recently resumed activity's
        // class, which need not be the owner's.
        IdleTimeoutActivity.lastActivityClass = activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Activity owner = this.owner;
        // Identity comparison: only the owning instance's destruction unregisters this listener,
        // because the Application otherwise keeps it.
        if (activity == owner) {
            owner.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
