package app.di2;

import b0.AnalyticsTracker;
import kt.ContextUtils;
import app.core.locator.AppComponent;

/**
 * Holds the three inputs that DaggerAppComponent's constructor takes. The fields start null and
 * nothing here checks them.
 */
public final class ModuleHolder {
    public AppComponent component;
    public ContextUtils appModule;
    public AnalyticsTracker dispatcherModule;
}
