package app.actions

import app.subscriptions2.SubscriptionRepository

/**
 * The answer to a changed supplements option. On failure the option goes back to what it was
 * and the server's message is shown.
 */
class SupplementsOptionCallback(
    private val viewModel: OrderViewModel,
    private val enabled: Boolean,
) : SubscriptionRepository.ResultCallback {
    override fun onSuccess() {
        viewModel.refreshState()
    }

    override fun onFailure(errorDescription: String) {
        viewModel.orderModel.mResult.includeSupplements = !enabled
        viewModel.refreshState()
        viewModel.sendEffect(OrderCommand.ShowError(errorDescription))
    }
}

/** The answer to a changed auto-download option, reverted the same way on failure. */
class AutoDownloadOptionCallback(
    private val viewModel: OrderViewModel,
    private val enabled: Boolean,
) : SubscriptionRepository.ResultCallback {
    override fun onSuccess() {
        viewModel.refreshState()
    }

    override fun onFailure(errorDescription: String) {
        viewModel.orderModel.mResult.download = !enabled
        viewModel.refreshState()
        viewModel.sendEffect(OrderCommand.ShowError(errorDescription))
    }
}
