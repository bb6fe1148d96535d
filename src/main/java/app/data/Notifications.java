package app.data;

/** Change notices for the details screens: each observer hears them on the main thread until clear(). */
public final class Notifications {
    private final dp.b_2<Object> changes = new dp.b_2<>();
    private final io.a_2 observers = new io.a_2();

    public io.reactivex.disposables.Disposable observe(io.reactivex.functions.Consumer<Object> listener) {
        io.reactivex.disposables.Disposable subscription = changes.n(ho.a_2.a()).o(listener);
        observers.b(subscription);
        return subscription;
    }

    /** Drops every observer. */
    public void clear() {
        observers.d();
    }
}
