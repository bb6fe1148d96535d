package app.core.locator;

/** Keeps the AppComponent2 the app's start built, for the screens that take their dependencies from it. */
public final class AppComponent2Holder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public AppComponent2 instance;
    }
}
