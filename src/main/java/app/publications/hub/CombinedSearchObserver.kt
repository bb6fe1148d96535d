/*
 * Combines the articles, publications, sections and books results into bookmarkState. Sections
 * count only when newspapersEnabled is set and books only when booksEnabled is set; a disabled
 * source satisfies every condition that mentions it. The checks run in a fixed order and the first
 * match returns. All empty gives Stale. Otherwise the state is, in order: the article failure
 * message; a contacting-server error; error_searching with true; error_searching with false; a
 * network error; or Success. Reordering the branches changes which message wins when several
 * match.
 */
package app.publications.hub

import androidx.lifecycle.Observer
import app.core.Resource
import app.core.dataOrNull
import app.core.isFailure
import app.core.isSuccess
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class CombinedSearchObserver<T>(
    private val viewModel: CombinedSearchViewModel
) : Observer<T> {

    override fun onChanged(result: T) {
        val articles = viewModel.queuedResult.value
        val publications = viewModel.publicationsResult.value
        val sections = viewModel.sectionsResult.value
        val books = viewModel.booksResult.value
        if (
            viewModel.isEmptyResult(articles) &&
            viewModel.isEmptyResult(publications) &&
            (!viewModel.newspapersEnabled || viewModel.isEmptyResult(sections)) &&
            (!viewModel.booksEnabled || viewModel.isEmptyResult(books))
        ) {
            viewModel.bookmarkState.setValue(Resource.Stale())
            return
        }
        // True only for a non-empty newspapers list from publications; it blocks every failure
        // branch below except the contacting-server one, which requires publications itself to
        // have failed.
        val hasResults = publications.dataOrNull()?.newspapers?.data?.isNotEmpty() == true
        // Every enabled search failed and publications offers no newspapers, so the articles
        // message is shown; the cast depends on isFailure implying Resource.Failure.
        if (articles != null && articles.isFailure() &&
            (!viewModel.newspapersEnabled || sections != null && sections.isFailure()) &&
            (!viewModel.booksEnabled || books != null && books.isFailure()) &&
            !hasResults
        ) {
            viewModel.bookmarkState.setValue(
                Resource.Failure((articles as Resource.Failure<ArticlesSearchResult>).message, false, null, false, 0)
            )
            return
        }
        // Articles are not loaded yet or belong to another query
        if ((articles == null || articles is Resource.Loading ||
                articles.isSuccess() &&
                (articles.data as ArticlesSearchResult?)?.query != viewModel.searchRepository.queryText) &&
            (!viewModel.newspapersEnabled || sections != null && sections.isFailure()) &&
            (!viewModel.booksEnabled || books != null && books.isFailure()) &&
            publications != null && publications.isFailure()
        ) {
            // The string is used as-is, without formatting, and unlike the other failures the
            // second argument is true.
            val format: String = viewModel.resourcesManager.getString(R.string.error_contacting_server)
            viewModel.bookmarkState.setValue(Resource.Failure(format, true, null, false, 0))
            return
        }
        // Same pending-articles test, but publications succeeded with no newspapers, e.g. articles
        // Loading, both flags off, publications Success with an empty list gives error_searching
        // with true.
        if ((articles == null || articles is Resource.Loading ||
                articles.isSuccess() &&
                (articles.data as ArticlesSearchResult?)?.query != viewModel.searchRepository.queryText) &&
            (!viewModel.newspapersEnabled || sections != null && sections.isSuccess() &&
                    sections.data?.isEmpty() == true) &&
            (!viewModel.booksEnabled || books != null && books.isSuccess() &&
                    books.data?.isEmpty() == true) &&
            publications != null && publications.isSuccess() && !hasResults
        ) {
            val format2 = viewModel.resourcesManager.getString(R.string.error_searching)
            val message2: String = String.format(
                format2,
                viewModel.searchRepository.queryText
            )
            viewModel.bookmarkState.setValue(Resource.Failure(message2, true, null, false, 0))
            return
        }

        // Articles for the current query returned a non-null empty list; this differs from the
        // previous branch only by passing false as the second argument.
        if (articles != null && articles.isSuccess() &&
            (articles.data as ArticlesSearchResult?)?.items?.isEmpty() == true &&
            (!viewModel.newspapersEnabled || sections != null && sections.isSuccess() &&
                    sections.data?.isEmpty() == true) &&
            (!viewModel.booksEnabled || books != null && books.isSuccess() &&
                    books.data?.isEmpty() == true) &&
            publications != null && publications.isSuccess() && !hasResults
        ) {
            val format3 = viewModel.resourcesManager.getString(R.string.error_searching)
            val message3: String = String.format(
                format3,
                viewModel.searchRepository.queryText
            )
            viewModel.bookmarkState.setValue(Resource.Failure(message3, false, null, false, 0))
            return
        }

        // Nothing found anywhere and at least one of the searches failed
        if ((articles.dataOrNull() as ArticlesSearchResult?)?.items?.isEmpty() == true &&
            (!viewModel.newspapersEnabled || sections.dataOrNull()?.isEmpty() == true) &&
            (!viewModel.booksEnabled || books.dataOrNull()?.isEmpty() == true) &&
            !hasResults &&
            (articles != null && articles.isFailure() ||
                    viewModel.newspapersEnabled && sections != null && sections.isFailure() ||
                    publications != null && publications.isFailure())
        ) {
            val errorCode: String = viewModel.resourcesManager.getString(R.string.error_network_error)
            viewModel.bookmarkState.setValue(Resource.Failure(errorCode, false, null, false, 0))
            return
        }
        // Reached, for example, when articles succeeded with at least one item and nothing earlier
        // matched.
        viewModel.bookmarkState.setValue(Resource.Success(true, false))
    }
}
