package xo;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/** RxJava 2 SubscriptionHelper under its minified name: CANCELLED marks a cancelled reference. */
public enum f implements Subscription {
    CANCELLED;

    /** Cancels what the reference holds and marks it cancelled; false if it already was. */
    public static boolean cancel(AtomicReference<Subscription> field) {
        Subscription current = field.get();
        if (current != CANCELLED) {
            current = field.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                if (current != null) {
                    current.cancel();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
    }
}
