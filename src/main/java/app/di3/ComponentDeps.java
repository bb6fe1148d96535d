/*
 * Carries AppComponent's two constructor inputs in public fields that start null.
 */
package app.di3;

import app.core.locator.CoreComponent;
import utils.ContextUtils;

public final class ComponentDeps {

    public CoreComponent parentComponent;
    public ContextUtils scope;
}
