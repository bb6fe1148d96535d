/*
 * Holds one mutable CoreComponent reference, which is null until something assigns it.
 */
package app.di;

import app.core.locator.CoreComponent;

public final class ComponentHolder {

    public CoreComponent component;
}
