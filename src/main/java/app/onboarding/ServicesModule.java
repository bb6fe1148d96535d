package app.onboarding;

/** The module the service factories are declared in; the newspaper repository it provides comes from the app container. */
public final class ServicesModule {
}
