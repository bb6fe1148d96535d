package app.publications.hub2

import com.evsanor.pressreader.android.publications.view.PublicationsListView

/** At the end of a list of latest issues, the rest of the issues are loaded; other lists come whole. */
class PublicationsListViewListener(private val fragment: PublicationsListFragment) : PublicationsListView.Listener {
    override fun onEndReached() {
        val viewModel = fragment.viewModel
        viewModel.latestIssuesParams?.let { viewModel.latestIssuesRepository.loadAllIssues(it) }
    }
}
