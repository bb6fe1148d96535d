package app.account

import app.account.OptionsViewModel.Option

/**
 * Holds one fixed pair, so every emit sends the same inverted value.
 */
class OptionSelectedEmitter(
    private val viewModel: OptionsViewModel,
    private val option: Option,
    private val enabled: Boolean
) {

    // Sends the option with the opposite of the given state.
    suspend fun emit() {
        viewModel.optionChannel.send(option to enabled.not())
    }

}
