/*
 * Feeds a pager with one RecyclerView item per search section, taken from an ordered set of
 * sections. The set is filled at construction from the enabled flags and changed later by
 * updateSection. Positions map to sections through the set's enum order, the view type is the
 * section's ordinal and the id equals the type, so each page stays tied to its section as others
 * come and go. Each page is created and wired to the view model's results in onCreateViewHolder,
 * and binding does nothing.
 */
package app.hub2

import androidx.core.view.doOnLayout
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.books.BookRepository
import app.library.BookOpener
import app.navigation2.FragmentRouter
import app.observers.DispatchObserver
import app.observers.ObserverDispatcher
import app.publications.hub.CombinedSearchViewModel
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView

/**
 * Pages of the search results, one per section: all results first, then publications, stories,
 * interests and books as they are enabled. A section whose search finds nothing loses its page.
 */
class SearchPagerAdapter(
    private val activity: FragmentRouter,
    private val router: RouterFragment,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: CombinedSearchViewModel,
    private val host: AdapterHost,
    private val publicationsEnabled: Boolean,
    private val interestsEnabled: Boolean,
    private val booksEnabled: Boolean,
    private val downloadedOnly: Boolean,
    private val openBookHelper: BookOpener,
    private val booksRepository: BookRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The declaration order is the page order, since the set below sorts by ordinal.
     */
    enum class SearchSection { All, Publications, Articles, Interests, Books }

    /**
     * For example, with publications and interests enabled and downloadedOnly set, the set is
     * {All, Publications, Articles}; adding All and Articles a second time changes nothing.
     */
    val sections = sortedSetOf(SearchSection.All, SearchSection.Articles).apply { SearchSection.values().filter(::isEnabled).forEach { add(it) } }

    init {
        // a page keeps its view (and the observers its bind added) when a section's page comes or goes
        setHasStableIds(true)
        // The three result streams are observed from construction, for as long as lifecycleOwner
        // allows. Each goes through a dispatcher that holds this adapter and its own number.
        viewModel.publicationsResult.observe(lifecycleOwner, app.publications.ObserverDispatcher(this, 5))
        viewModel.sectionsResult.observe(lifecycleOwner, ObserverDispatcher(this, 6))
        viewModel.booksResult.observe(lifecycleOwner, DispatchObserver(this, 7))
    }

    /**
     * Interests and books are off whenever only downloaded content is shown, whatever their own
     * flags say.
     */
    private fun isEnabled(section: SearchSection) = when (section) {
        SearchSection.All, SearchSection.Articles -> true
        SearchSection.Publications -> publicationsEnabled
        SearchSection.Interests -> interestsEnabled && !downloadedOnly
        SearchSection.Books -> booksEnabled && !downloadedOnly
    }

    /** Shows the section's page when its search found something, hides it when it found nothing. */
    fun updateSection(items: List<*>?, section: SearchSection) {
        // A disabled section never gains a page, and All and Articles are never removed.
        if (!isEnabled(section) || section == SearchSection.All || section == SearchSection.Articles) return
        // add and remove report whether the set changed, and null counts as empty. For example,
        // empty Interests results remove its page once; a second empty result changes nothing and
        // sends no refresh.
        val changed = if (items.isNullOrEmpty()) sections.remove(section) else sections.add(section)
        if (changed) notifyDataSetChanged()
    }

    /**
     * activity must also be a Context, or this cast fails.
     */
    fun getPageTitle(position: Int): CharSequence = (activity as Context).getString(
        when (sections.elementAt(position)) {
            SearchSection.All -> R.string.all
            SearchSection.Publications -> R.string.newspapers
            SearchSection.Articles -> R.string.stories
            SearchSection.Interests -> R.string.userinterests_title
            SearchSection.Books -> R.string.books
        }
    )

    override fun getItemCount() = sections.size

    /**
     * For example, in {All, Publications, Articles} position 2 gives Articles, with type 2 and id
     * 2.
     */
    override fun getItemViewType(position: Int) = sections.elementAt(position).ordinal

    override fun getItemId(position: Int) = getItemViewType(position).toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The type is turned back into its section by ordinal, the reverse of getItemViewType.
        val page: View = when (SearchSection.values()[viewType]) {
            SearchSection.All, SearchSection.Articles -> SearchResultsArticlesView(activity).apply {
                // All and Articles share one view class; this flag tells the all-results page
                // apart from the stories page.
                showingAllResults = viewType == SearchSection.All.ordinal
                currentRouterFragment = router
                bind(lifecycleOwner, this@SearchPagerAdapter.viewModel, host)
            }
            SearchSection.Publications -> SearchResultsPublicationsView(parent.context).also {
                // the grid is set up (adapter, observers) once the page knows its width
                it.doOnLayout { page -> app.publications2.PublicationsLayoutAction(it, lifecycleOwner, viewModel).invoke(page) }
            }
            SearchSection.Interests -> SearchResultsInterestsView(activity).also {
                SearchResultsInterestsView.bind(it, lifecycleOwner, viewModel)
            }
            SearchSection.Books -> SearchResultsBooksView(parent.context, openBookHelper, booksRepository).also {
                // Each Books page observes booksResult directly, alongside the adapter's own
                // observer registered in init.
                viewModel.booksResult.observe(lifecycleOwner, it)
            }
        }
        // Every page fills the pager in both directions.
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(page) {}
    }

    // Each page is bound to its results once, when it is created.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
