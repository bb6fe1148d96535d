/*
 * A mutable holder for one app.core.locator.AppComponent, set through its public field.
 */
package componentgraph;

import app.core.locator.AppComponent;

public final class ComponentHolder {
    public AppComponent component;
}
