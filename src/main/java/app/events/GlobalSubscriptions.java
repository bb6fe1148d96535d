package app.events;

/** Subscriptions that live as long as the app. */
public final class GlobalSubscriptions {
    public static final io.a_2 disposables = new io.a_2();

    private GlobalSubscriptions() {
    }
}
