/*
 * Assembles an AppBarLayout in code from several parts, in this order. First comes a Toolbar
 * holding a fixed title, a tools icon and a search icon. Below it sit a large title, a hidden
 * search container, a horizontally scrolling row of filter buttons and a web banner. bind rebuilds
 * the filter row from the given filter and lists, and posts country, region and language requests
 * to the hub model's itemsLiveData before resetting it to null. initSearch depends on bind having
 * stored a filter, and offset changes go to a ToolbarOffsetListener added during init.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.account.PayloadClickListener
import app.items.ListItem
import app.dispatch.ViewClickHandler
import app.filters.CountriesFilter
import app.filters.LanguagesFilter
import app.filters.RegionsFilter
import app.model.newspaper.Category
import app.model.newspaper.Country
import app.model.newspaper.Language
import app.publications.hub.HubViewModel
import app.publications.hub.HubViewModelBase
import app.publications2.SearchQueryListener
import app.ralraro.ViewClickListener
import app.ui.NavSection
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.view.SearchView
import com.google.android.material.appbar.AppBarLayout
import layoutlisteners.ToolbarOffsetListener

/**
 * The catalog screens' collapsing toolbar: a title that shrinks as it collapses, search, tools, a web
 * banner and a row of filter buttons (categories, countries or regions, languages, genres and the
 * publication's own categories). Filter lists open through the hub view model's filter events.
 */
open class PublicationsToolbar(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {
    interface Listener {
        fun onFilterSelected(filter: NewspaperFilter)
    }

    @JvmField
    var listener: Listener? = null
    @JvmField
    var isCollapsed = false
    @JvmField
    var titleTranslationX = 0f
    @JvmField
    var titleTranslationY = 0f
    /**
     * This is another name for titleTranslationX: reading or writing it only touches that field
     * and moves nothing on screen.
     */
    var titleOffsetX: Float
        get() = titleTranslationX
        set(value) {
            titleTranslationX = value
        }
    /**
     * bind sets this from the filter and a resource flag. searchVisible returns it unless a
     * subclass overrides that getter.
     */
    var showSearchBar = false
    val toolbarTools = Toolbar(context)
    val toolbarTitle = TextView(context)
    val webViewBanner = KyMWebViewerLayout(context, null)
    private val searchIcon = ImageView(context)
    private val searchContainer = FrameLayout(context)
    private val searchView = SearchView(context)
    private val filterButtons = LinearLayout(context)
    private var filter: NewspaperFilter? = null

    open val searchVisible: Boolean
        get() = showSearchBar

    /**
     * Only VISIBLE reads as shown, so INVISIBLE counts as hidden. Setting false uses GONE, so the
     * icon frees its space in the Toolbar.
     */
    var isSearchIconVisible: Boolean
        get() = searchIcon.visibility == View.VISIBLE
        set(value) {
            searchIcon.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        val padding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val fixedTitle = TextView(context)
        fixedTitle.id = R.id.publication_toolbar_fixed_title
        toolbarTools.addView(fixedTitle)
        val tools = ImageView(context)
        tools.id = R.id.icon_tools
        tools.setImageResource(R.drawable.ic_more)
        toolbarTools.addView(tools, Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
        searchIcon.setImageResource(R.drawable.ic_search)
        searchIcon.setPadding(padding, 0, padding, 0)
        // The tap only reveals and expands the field. It stays visible until something hides it
        // again, such as initSearch when searchVisible is false.
        searchIcon.setOnClickListener {
            searchContainer.visibility = View.VISIBLE
            searchView.expand()
        }
        toolbarTools.addView(searchIcon, Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
        addView(toolbarTools)
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        toolbarTitle.setPadding(padding, 0, padding, 0)
        addView(toolbarTitle)
        // A fixed title stays in the bar; otherwise the large title below it shrinks into the bar.
        fixedTitle.visibility = if (getTitleFixed()) View.VISIBLE else View.GONE
        toolbarTitle.visibility = if (getTitleFixed()) View.GONE else View.VISIBLE
        searchContainer.id = R.id.search_container
        searchContainer.visibility = View.GONE
        searchView.id = R.id.search
        searchContainer.addView(searchView)
        addView(searchContainer)
        addView(HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            addView(filterButtons)
        })
        addView(webViewBanner)
        addOnOffsetChangedListener(ToolbarOffsetListener(this, 2))
        // configure runs last, after every child view exists. It and getTitleFixed are open calls
        // made from the constructor, so overrides run before a subclass's own property
        // initializers and must not rely on them.
        configure()
    }

    open fun bind(
        model: HubViewModelBase,
        filter: NewspaperFilter,
        countries: List<Country>,
        categories: List<Category>,
        languages: List<Language>,
        info: RegionsInfo?,
        viewModes: List<ListItem>?,
        bannerNavSection: NavSection?,
        publishedCategories: List<Category>?,
        bookCategories: List<BookCategory>,
        isBookCategoriesCollapsed: Boolean
    ) {
        // The filter is kept for initSearch, which does nothing until bind has run at least once.
        this.filter = filter
        // Search shows only when the filter asks for it and the resource flag is also true.
        showSearchBar = filter.showSearch && resources.getBoolean(R.bool.publications_details_search_enabled)
        // Each bind starts from an empty row, so buttons never pile up across repeated binds.
        filterButtons.removeAllViews()
        // The categories, countries, languages and collapsed-genres buttons need a HubViewModel.
        // Any other HubViewModelBase gets only the expanded genres and published categories added
        // below.
        if (model is HubViewModel) {
            val events = model.itemsLiveData
            if (filter.showCategories && categories.isNotEmpty()) {
                addFilterButton(context.getString(R.string.categories), ViewClickListener(categories, model, filter, 2))
            }
            // RegionsInfo takes priority here. When it is present, the button shows even with an
            // empty country list, and a tap posts a RegionsFilter instead of a CountriesFilter.
            if (filter.showCountries && (info != null || countries.isNotEmpty())) {
                addFilterButton(context.getString(R.string.countries)) {
                    events.value = if (info != null) RegionsFilter(info, it) else CountriesFilter(filter, countries, it)
                    // Active observers receive the request when it is set. Clearing the value
                    // straight after means an observer attaching later reads null instead of
                    // replaying an old request.
                    events.value = null
                }
            }
            if (filter.showLanguages && languages.isNotEmpty()) {
                addFilterButton(context.getString(R.string.languages)) {
                    // This uses the same set-then-clear pattern as the countries button.
                    events.value = LanguagesFilter(filter, languages, it)
                    events.value = null
                }
            }
            // Collapsed genres open as a list; otherwise each genre is a button of its own.
            if (bookCategories.isNotEmpty() && isBookCategoriesCollapsed) {
                addFilterButton(context.getString(R.string.genres), ViewClickHandler(model, filter, bookCategories, 2))
            }
        }
        // Expanded genres are added whatever the model type, unlike the single collapsed-genres
        // button above.
        if (!isBookCategoriesCollapsed) {
            for (genre in bookCategories) {
                // Cloning leaves the bound filter untouched, so each genre button carries its own
                // copy.
                val genreFilter = filter.clone()
                genreFilter.title = genre.name
                // A genre id that is not an integer becomes null instead of throwing. For example,
                // "12" gives 12 and "abc" gives null.
                genreFilter.bookFilter = NewspaperFilter.BookFilter(NewspaperFilter.BookFilter.Section.ALL, genre.id.toIntOrNull(), null, null, null, null)
                addFilterButton(genre.name, PayloadClickListener(this, genreFilter, 11))
            }
        }
        // A null list adds nothing. Each category gets its own cloned filter with its title and
        // category set.
        publishedCategories?.forEach { category ->
            val categoryFilter = filter.clone()
            categoryFilter.title = category.name
            categoryFilter.category = category
            addFilterButton(category.name, PayloadClickListener(this, categoryFilter, 11))
        }
    }

    /**
     * Buttons are appended in call order. The row therefore reads categories, countries or
     * regions, languages, collapsed genres, expanded genres, then published categories.
     */
    private fun addFilterButton(title: String?, onClick: View.OnClickListener) {
        val button = Button(context, null, android.R.attr.borderlessButtonStyle)
        button.text = title
        button.setOnClickListener(onClick)
        filterButtons.addView(button)
    }

    /** Shows the search field when the screen wants it; each query goes to the listener with the bound filter. */
    fun initSearch() {
        // The listener captures the filter stored now, so after a later bind with a new filter,
        // initSearch must run again.
        val filter = filter ?: return
        searchContainer.visibility = if (searchVisible) View.VISIBLE else View.GONE
        searchView.setListener(SearchQueryListener(filter, this))
    }

    open fun getTitleFixed() = false

    /**
     * Vertical gravity bits are masked off first. CENTER (both axes) therefore counts as centered,
     * while START or LEFT do not.
     */
    fun isTitleCentered() = toolbarTitle.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL

    /**
     * This is true only when the toolbar's layout params are CoordinatorLayout params with a
     * behavior set. Any other parent gives false.
     */
    fun hasScrollBehavior() = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior != null

    /** Screen-specific set-up of the bar, run once the views exist. */
    open fun configure() {
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
