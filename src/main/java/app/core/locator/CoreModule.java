package app.core.locator;

import deps.Dependency;

/** The app component's core module: the two dependencies the app's start gives it. */
public final class CoreModule {
    public final Dependency first;
    public final Dependency second;

    public CoreModule(Dependency first, Dependency second) {
        this.first = first;
        this.second = second;
    }
}
