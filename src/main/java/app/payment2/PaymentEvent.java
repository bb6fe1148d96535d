/*
 * Fixed set of payment screen events, each a stateless singleton reached through INSTANCE.
 * PaymentViewModel.handleEvent matches them with Intrinsics.areEqual, and these classes keep
 * Object's identity equals, so only the INSTANCE objects are recognised, not fresh instances.
 */
package app.payment2;

import app.viewmodel.UiEvent;

public interface PaymentEvent extends UiEvent {
    final class PurchaseRequested implements PaymentEvent {
        public static final PaymentEvent.PurchaseRequested INSTANCE = new PaymentEvent.PurchaseRequested();
    }

    final class SubscriptionLoaded implements PaymentEvent {
        public static final PaymentEvent.SubscriptionLoaded INSTANCE = new PaymentEvent.SubscriptionLoaded();
    }

    /**
     * Sets paymentStep to 3, which showConfirmation maps to confirmation type 2.
     */
    final class ContinueAfterPayment implements PaymentEvent {
        public static final app.payment2.PaymentEvent.ContinueAfterPayment INSTANCE = new app.payment2.PaymentEvent.ContinueAfterPayment();
    }

    final class AuthorizeAccountRequested implements PaymentEvent {
        public static final app.payment2.PaymentEvent.AuthorizeAccountRequested INSTANCE = new app.payment2.PaymentEvent.AuthorizeAccountRequested();
    }

    final class ContinueSubscriptionCheck implements PaymentEvent {
        public static final PaymentEvent.ContinueSubscriptionCheck INSTANCE = new PaymentEvent.ContinueSubscriptionCheck();
    }
}
