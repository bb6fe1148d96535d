/*
 * Derives subscribeState from the article and publication search results held on
 * CombinedSearchViewModel, reading both current values on each change. If neither result is usable
 * (null, loading, or stale without data), the state becomes Stale. Otherwise an article failure is
 * passed on with its message, an article success with an empty item list becomes a Failure
 * carrying the formatted error_searching text, and anything else becomes Success. Publications
 * only count toward whether something is usable and never produce a failure here.
 */
package app.publications.hub

import androidx.lifecycle.Observer
import app.core.Resource
import app.core.isFailure
import app.core.isStale
import app.core.isSuccess
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class ArticlesSearchObserver<T>(private val viewModel: CombinedSearchViewModel) : Observer<T> {

    override fun onChanged(result: T) {
        val articles = viewModel.queuedResult.value
        val publications = viewModel.publicationsResult.value
        // At least one of the searches has a usable result
        if (
            articles != null && articles !is Resource.Loading && (!articles.isStale() || articles.data != null) ||
            publications != null && publications !is Resource.Loading && (!publications.isStale() || publications.data != null)
        ) {
            // Article failure wins over any publications outcome; the cast depends on isFailure
            // implying a Resource.Failure value.
            if (articles != null && articles.isFailure()) {
                viewModel.subscribeState.setValue(
                    Resource.Failure((articles as Resource.Failure<ArticlesSearchResult>).message, false, null, false, 0)
                )
                return
            }

            if (articles != null && articles.isSuccess()) {
                val data = articles.data as ArticlesSearchResult?
                if (data?.items?.isEmpty() == true) {
                    val format = viewModel.resourcesManager.getString(R.string.error_searching)
                    val message = String.format(format, viewModel.searchRepository.queryText)
                    viewModel.subscribeState.setValue(
                        Resource.Failure(
                            message,
                            false, null, false, 0
                        )
                    )
                    return
                }
            }

            // Also reached when only publications is usable, e.g. articles Loading with
            // publications Failure still gives Success.
            viewModel.subscribeState.setValue(Resource.Success(true, false))
        } else {
            viewModel.subscribeState.setValue(Resource.Stale())
        }
    }
}
