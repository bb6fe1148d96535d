/*
 * Builds the home screen's graph lazily once the value in z_2.l is a CoreComponent, pairing it
 * with a provider that reads the app graph's view-model factory on each call; set() replaces the
 * kept graph.
 */
package app.onboarding;

import app.core.locator.CoreComponent;
import app.di2.DaggerAppComponent;
import app.di2.DependencyGraph;

/** Keeps the home screen's graph, built from the app's graph on first use. */
public final class HomeComponentHolder {
    public static final HomeComponentHolder instance = new HomeComponentHolder();

    private HomeComponentImpl component;

    public static HomeComponentImpl getComponent() {
        return instance.component();
    }

    public HomeComponentImpl component() {
        // Until that value is a CoreComponent, this returns null and tries again on the next call.
        if (component == null && androidx.lifecycle.z_2.l instanceof CoreComponent) {
            DaggerAppComponent graph = (DaggerAppComponent) DependencyGraph.holder.current();
            component = new HomeComponentImpl((CoreComponent) androidx.lifecycle.z_2.l, () -> graph.viewModelFactory.get());
        }
        return component;
    }

    public void set(HomeComponentImpl component) {
        this.component = component;
    }
}
