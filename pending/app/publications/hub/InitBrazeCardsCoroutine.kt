package app.publications.hub

import kotlinx.coroutines.CoroutineScope

internal class InitBrazeCardsCoroutine(private val viewModel: PublicationsHubViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.brazeRepository.cards.collect { cards ->
            viewModel.brazeBanners = cards
            // The list is stored even when empty, but only a non-empty list refreshes the banners.
            if (cards.isNotEmpty()) {
                viewModel.updateBrazeBanners()
            }
        }
    }
}
