package app.account

import app.account.OptionsViewModel.Option
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Holds one fixed pair, so every emit sends the same inverted value. Launched as a coroutine block,
 * it emits once.
 */
class OptionSelectedEmitter(
    private val viewModel: OptionsViewModel,
    private val option: Option,
    private val enabled: Boolean,
    completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        ::emit.startCoroutineUninterceptedOrReturn(continuation)

    // Sends the option with the opposite of the given state.
    suspend fun emit() {
        viewModel.optionChannel.send(option to enabled.not())
    }

}
