/*
 * Lists the states a subscription can be in, with Unknown first.
 */
package app.bundles;

public enum SubscriptionStatus {
    Unknown,
    Active,
    Canceled,
    PaymentDeclined,
    Finished,
    StoppedByAutoRenew
}
