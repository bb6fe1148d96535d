package app.models

/** One of the user's bundle subscriptions, as the subscriptions screen shows it. */
data class SubscriptionSummary(
    val userProductId: Int,
    val productName: String?,
    val balanceDescription: String?,
    val renewDate: String?,
    val endDate: String?,
    val period: String?,
    val startIssueDate: String?
)
