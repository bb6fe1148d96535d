/*
 * Extends the payment options screen so that each product update also rebuilds the sign-in link.
 */
package app.bundles2

import app.payment.PaymentData
import app.payment.options.PaymentOptionsFragment

class ContentFragment : PaymentOptionsFragment() {

    override fun updateProducts(paymentData: PaymentData)
    {
        super.updateProducts(paymentData)

        // Skipped when the view is gone, for example once it has been destroyed.
        view?.let { setupSignInLink(it) }
    }

    companion object
}
