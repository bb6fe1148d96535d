/*
 * Plain holder for a c0 module and an AppComponent; both fields are public, mutable and start
 * null.
 */
package app.core.locator;

import is.c0;

public final class ModuleHolder {
    public c0 module;
    public AppComponent component;
}
