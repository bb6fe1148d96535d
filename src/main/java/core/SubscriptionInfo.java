package core;

/** Subscription details cached on a service; promo is set when the subscription came from a promotion. */
public class SubscriptionInfo {

    public boolean promo;
}
