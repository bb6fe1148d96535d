/*
 * Holds an AppComponent and two modules in public fields, each null until assigned; no logic.
 */
package app.di2;

import storage.StorageModule;
import utils.ContextUtils;
import app.core.locator.AppComponent;

public final class ModuleHolder {
    public AppComponent component;
    public ContextUtils appModule;
    public StorageModule dispatcherModule;
}
