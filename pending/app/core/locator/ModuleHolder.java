package app.core.locator;

import is.Api;

/**
 * Mutable holder for a module and the parent component. Both fields start null.
 */
public final class ModuleHolder {
    public Api module;
    public AppComponent component;
}
