package app.onboarding;

/** Keeps the home screen's graph once the app has built it; until then the home screens inject nothing. */
public final class HomeComponentHolder {
    public static final HomeComponentHolder instance = new HomeComponentHolder();

    private HomeComponentImpl component;

    public static HomeComponentImpl getComponent() {
        return instance.component;
    }

    public HomeComponentImpl component() {
        return component;
    }

    public void set(HomeComponentImpl component) {
        this.component = component;
    }
}
