package app.bundles2

import app.payment.PaymentData
import app.payment.options.BasePaymentOptionsFragment

class ContentFragment : BasePaymentOptionsFragment() {

    override fun updateProducts(paymentData: PaymentData)
    {
        setupProducts()

        // Products are set up on every call; the sign-in link only while a view exists.
        view?.let { setupSignInLink(it) }
    }

    companion object
}
