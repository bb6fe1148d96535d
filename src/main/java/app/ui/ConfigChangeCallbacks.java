/*
 * ComponentCallbacks2 that ignores every callback: configuration changes only get a null check,
 * and low-memory and trim events are dropped. Subclasses can still override the two methods that
 * are not final.
 */
package app.ui;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;

public class ConfigChangeCallbacks implements ComponentCallbacks2 {
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
