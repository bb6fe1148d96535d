package purchaseevents

/** A one-time event of the purchase screen: unlockContent() hands it out once and gives null afterwards. */
sealed class PurchaseEvent {
    private var handled = false

    @Synchronized
    fun unlockContent(): PurchaseEvent? {
        if (handled) return null
        handled = true
        return this
    }

    /** Leave the purchase screen for destination; finish asks to close the flow as well. */
    class Navigate(val destination: String?, val finish: Boolean) : PurchaseEvent()
}
