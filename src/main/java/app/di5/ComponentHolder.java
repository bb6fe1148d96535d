/*
 * A bare mutable holder for one CoreComponent, read and written through its public field.
 */
package app.di5;

import app.core.locator.CoreComponent;

public final class ComponentHolder {
    public CoreComponent component;
}
