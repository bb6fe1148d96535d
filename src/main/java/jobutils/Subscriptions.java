/*
 * Cancels a subscription if one is given; null is ignored.
 */
package jobutils;

import jobs.Subscription;

public final class Subscriptions {

    private Subscriptions() {
    }

    public static void cancel(Subscription subscription) {
        if (subscription != null) subscription.cancel();
    }
}
