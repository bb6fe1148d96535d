/*
 * Derives downloadState from the same two results, using the same usability gate: Stale when
 * neither articles nor publications is usable. Unlike the articles observer, only publications
 * decides failure. A publications failure is passed on, and a blank message is replaced by
 * error_contacting_server. A success with no newspapers becomes error_searching for the query.
 * Everything else becomes Success, including an article failure.
 */
package app.publications.hub

import androidx.lifecycle.Observer
import app.core.Resource
import app.core.isFailure
import app.core.isStale
import app.core.isSuccess
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsSearchObserver<T>(
    private val viewModel: CombinedSearchViewModel
) : Observer<T> {

    override fun onChanged(result: T) {
        val articles = viewModel.queuedResult.value
        val publications = viewModel.publicationsResult.value
        // At least one of the searches has a usable result
        if (
            articles != null && articles !is Resource.Loading && (!articles.isStale() || articles.data != null) ||
            publications != null && publications !is Resource.Loading && (!publications.isStale() || publications.data != null)
        ) {
            if (publications != null && publications.isFailure()) {
                val errorMessage: String = (publications as Resource.Failure<PublicationsSearchResult>).message
                // Trimming makes whitespace-only messages count as blank, e.g. "  " falls back to
                // the contacting-server string.
                val message: String = if (errorMessage.trim().isEmpty()) {
                    viewModel.resourcesManager.getString(R.string.error_contacting_server)
                } else {
                    errorMessage
                }
                viewModel.downloadState.setValue(Resource.Failure(message, false, null, false, 0))
            } else {
                if (publications != null && publications.isSuccess()) {
                    val data: PublicationsSearchResult? = publications.data
                    // isNullOrEmpty treats null data, null newspapers or a null list as nothing
                    // found, which is broader than the articles check.
                    if (data?.newspapers?.data.isNullOrEmpty()) {
                        val errorCode2: String =
                            viewModel.resourcesManager.getString(R.string.error_searching)
                        val msg: String = String.format(
                            errorCode2,
                            viewModel.searchRepository.queryText
                        )
                        viewModel.downloadState.setValue(Resource.Failure(msg, false, null, false, 0))
                        return
                    }
                }
                // Also reached when publications is null, loading or stale while articles alone is
                // usable.
                viewModel.downloadState.setValue(Resource.Success(true, false))
            }
        } else {
            viewModel.downloadState.setValue(Resource.Stale())
        }
    }
}
