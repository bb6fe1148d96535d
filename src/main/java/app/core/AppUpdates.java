package app.core;

/** In-app updates come through Google Play, so they are offered only where the configuration enables it. */
public final class AppUpdates {

    private AppUpdates() {
    }

    public static boolean isEnabled() {
        return Features.config().features.enableGooglePlay;
    }
}
