package app.dispatch

import app.api.SubscriptionApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The block AccountViewModel launches for LinkAccount: the service's subscription is fetched again
 * (stored on the service), then the account data reloads on the main thread.
 */
class SyncCoroutine(private val viewModel: AccountViewModel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        ::sync.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun sync() {
        val service = viewModel.service ?: return
        viewModel.sendEffect(AccountEffect.LoadingEffect(true))
        SubscriptionApi.subscriptionStatus(service)
        withContext(Dispatchers.Main) {
            viewModel.sendEffect(AccountEffect.LoadingEffect(false))
            viewModel.loadAccountData()
        }
    }
}
