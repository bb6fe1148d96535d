/*
 * Collects the Braze cards flow until the calling coroutine is cancelled, storing every emission
 * on the view model.
 */
package app.publications.hub

import com.evsanor.pressreader.android.publications.model.HubItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class InitBrazeCardsCoroutine(private val viewModel: PublicationsHubViewModel) :
    suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.brazeRepository.cardsStateFlow as StateFlow<List<HubItem.BrazeBanner>>).collect { cards ->
            viewModel.brazeBanners = cards
            // Empty lists still replace brazeBanners but do not trigger a hub refresh.
            if (cards.isNotEmpty()) {
                viewModel.updateHubItems()
            }
        }
    }
}
