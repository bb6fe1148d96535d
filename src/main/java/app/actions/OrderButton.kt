package app.actions

/** What the order screen's main button does. */
enum class OrderButton { Read, Subscribe, PremiumRead, BuyIssue, InstallVersion }
