package app.publications.hub2

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.Observer
import app.core.locator.AppContainer
import app.flow.ui.BaseController
import app.items.ListItem
import app.model.newspaper.Category
import app.model.newspaper.Publication
import app.navigation2.ButtonTracker
import app.publications.hub.HubViewModelBase
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.view.SearchView

/**
 * The part the publications hub and the publications list share: the toolbar, the filter panel
 * and the hub view model whose filter data (categories, regions, store filters) they show.
 */
abstract class PublicationsBaseFragment : BaseController() {

    abstract val hubViewModel: HubViewModelBase

    val navController: ButtonTracker
        get() = AppContainer.get().buttonTracker()

    private var toolbarView: PublicationsToolbar? = null
    val toolbar: PublicationsToolbar?
        get() = toolbarView
    val publicationsToolbar: PublicationsToolbar?
        get() = toolbarView

    @JvmField
    var filterView: PublicationsFilterView? = null

    /** The last filter data the hub view model published, or null before the first. */
    var filterData: HubViewModelBase.FilterEvent? = null
    var categories: List<Category>? = null
    private var observing = false

    fun setToolbar(toolbar: PublicationsToolbar?) {
        toolbarView = toolbar
    }

    fun setFilterView(view: PublicationsFilterView?) {
        filterView = view
    }

    fun setupToolbar(toolbar: PublicationsToolbar?) {
        setToolbar(toolbar)
        initToolbar()
    }

    fun setupFilterView(view: PublicationsFilterView?) {
        setFilterView(view)
        bindCategories(null, false)
    }

    /** Starts following the hub's filter data once per view; each change redraws the filters. */
    open fun initToolbar() {
        if (observing) return
        observing = true
        hubViewModel.viewState.observe(viewLifecycleOwner, Observer<Any?> { data ->
            filterData = data as? HubViewModelBase.FilterEvent
            if (filterData == null) onContentReset() else refreshContent(null, true)
        })
    }

    open fun onViewModelReady() {
        initToolbar()
    }

    /** Keeps the hub's categories (the known ones when null); without filters the filter panel closes. */
    open fun bindCategories(categories: List<Category>?, showFilters: Boolean) {
        if (categories != null) this.categories = categories
        if (!showFilters) filterView?.visibility = View.GONE
    }

    open fun refreshContent(items: List<ListItem>?, refreshFilter: Boolean) {
        bindCategories(filterData?.categories, refreshFilter)
    }

    /** Called when the hub has no filter data to show any more. */
    open fun onContentReset() {
        categories = null
        bindCategories(null, false)
    }

    open fun getSelectedCategory(): String? = null

    /** Opens what the filter selects: books in the filtered catalog, other publications in the publications list. */
    fun openFilter(filter: NewspaperFilter, anchor: View?) {
        val navigator = AppContainer.getInstance().getNavigator()
        if (filter.publicationType == Publication.PublicationType.Book) {
            navigator.openFilteredCatalog(routerFragment, filter, false)
        } else {
            val hasFilter = filter.query != null || filter.categories.isNotEmpty()
            navigator.openPublications(routerFragment, filter, hasFilter, !hasFilter)
        }
    }

    fun showAlertDialog(title: String, message: String, buttonText: String? = null) {
        val context = activity ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText ?: getString(R.string.btn_ok), null)
            .show()
    }

    /** The hub itself is not filtered by a text query. */
    open fun getSearchQuery(): String? = null

    open fun clearSearch() {
        toolbarView?.findViewById<SearchView>(R.id.search)?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        observing = false
        toolbarView = null
        filterView = null
    }
}
