package app.callbacks3;

/** Error consumer of the onboarding status request: the error is logged, and completion not called. */
public final class OnboardingErrorLogger implements io.reactivex.functions.Consumer<Throwable> {
    public static final OnboardingErrorLogger INSTANCE = new OnboardingErrorLogger();

    @Override
    public void accept(Throwable error) {
        mu.a_2.a(error);
    }
}
