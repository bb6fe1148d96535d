/*
 * Three paywall stages: Landing, PaymentOptions and SingleIssue.
 */
package app.payment;

public enum PaywallStep {
    Landing,
    PaymentOptions,
    SingleIssue
}
