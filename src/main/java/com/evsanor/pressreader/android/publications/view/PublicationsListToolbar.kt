/*
 * Drives the toolbar of a publication list. bind shows the filter title, rebuilds an overflow menu
 * of sort and view-mode choices, and loads an optional banner. configure wires the back arrow and
 * the tools icon that opens that menu in a popup. Menu choices change the filter or viewMode in
 * place and report through detailsListener, which must hold a Listener before any choice is
 * tapped.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.items.ListItem
import app.catalog.ViewMode
import app.core.locator.AppContainer
import app.model.newspaper.Category
import app.model.newspaper.Country
import app.model.newspaper.Language
import app.publications.hub.HubViewModelBase
import app.menu.MenuListAdapter
import app.popup.ActionPopup
import app.ui.NavSection
import app.menu.ArticleListItem
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.RegionsInfo

class PublicationsListToolbar(context: Context, attrs: AttributeSet?) : PublicationsToolbar(context, attrs) {
    interface Listener : PublicationsToolbar.Listener {
        fun onFilterChanged(filter: NewspaperFilter)
        fun onViewModeChanged(viewMode: ViewMode)
    }

    @JvmField
    var backListener: (() -> Unit)? = null
    @JvmField
    var menuPopup: ActionPopup? = null
    /**
     * Rebuilt by buildMenuItems and handed to each new popup's adapter.
     */
    private var menuItems = ArrayList<ArticleListItem>()
    @JvmField
    var viewMode: ViewMode = ViewMode.Grid

    var searchViewVisible = false

    override fun bind(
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
        super.bind(model, filter, countries, categories, languages, info, viewModes, bannerNavSection, publishedCategories, bookCategories, isBookCategoriesCollapsed)
        if (showSearchBar) {
            initSearch()
        }
        toolbarTitle.text = filter.title
        findViewById<TextView>(R.id.publication_toolbar_fixed_title).text = filter.title

        buildMenuItems(filter)

        // The banner loads only when the app config enables banners and a section was passed.
        // Otherwise the web view is left as it was.
        if (AppContainer.get().config().banner.enabled && bannerNavSection != null) {
            webViewBanner.loadPageContent(bannerNavSection)
        }

    }

    override fun getTitleFixed() = false

    /**
     * Reports the searchViewVisible flag, which callers set directly.
     */
    override val searchVisible: Boolean
        get() = searchViewVisible

    override fun configure() {
        titleOffsetX = context.resources.getDimension(R.dimen.publications_title_offset_x)
        // The list's back arrow: a toolbar draws its navigation button only with an icon.
        toolbarTools.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbarTools.setNavigationOnClickListener {
            backListener?.invoke()
        }
        findViewById<View>(R.id.icon_tools).setOnClickListener {
            // A new popup is built on every tap from the current menuItems, so changes made by
            // rebuilds between taps show up.
            menuPopup = ActionPopup.create(context).apply {
                setAdapter(MenuListAdapter(context, menuItems))
                anchorView = it
                show()
            }
        }
    }

    fun buildMenuItems(filter: NewspaperFilter) {
        // Clearing first lets this run repeatedly without duplicating entries.
        menuItems.clear()
        // Each section is shown only when its resource flag is true. It starts with an entry that
        // has a label and no action, followed by its choices. With both flags on, the menu holds 4
        // sort entries and 3 view entries, 7 in all.
        if (resources.getBoolean(R.bool.publications_details_show_sorting)) {
            menuItems.add(ArticleListItem(
                1,
                0,
                context.getString(R.string.sorting),
                null,
                null
            ))
            menuItems.add(ArticleListItem(
                2131230834,
                context.getString(R.string.sort_alphabet),
                null,
                filter.sort == NewspaperFilter.SortType.Title,
                {
                    // The action changes the filter object passed to this build and hands that
                    // same object to the listener.
                    filter.sort = NewspaperFilter.SortType.Title
                    detailsListener.onFilterChanged(filter)
                }
            ))
            menuItems.add(ArticleListItem(
                2131230835,
                context.getString(R.string.most_popular),
                null,
                filter.sort == NewspaperFilter.SortType.Rate,
                {
                    filter.sort = NewspaperFilter.SortType.Rate
                    detailsListener.onFilterChanged(filter)
                }
            ))
            menuItems.add(
                ArticleListItem(
                    R.drawable.ic_sorting_recent_black_24dp,
                    context.getString(R.string.most_current),
                    null,
                    filter.sort == NewspaperFilter.SortType.Date,
                    {
                        filter.sort = NewspaperFilter.SortType.Date
                        detailsListener.onFilterChanged(filter)
                    }
                )
            )
        }
        if (resources.getBoolean(R.bool.publications_details_show_view_modes)) {

            menuItems.add(
                ArticleListItem(
                    1,
                    0,
                    context.getString(R.string.view),
                    null,
                    null
                )
            )

            menuItems.add(
                ArticleListItem(
                    2131230837,
                    context.getString(R.string.list),
                    null,
                    viewMode == ViewMode.List,
                    {
                        // The menu is rebuilt before notifying, so each entry's viewMode
                        // comparison is recomputed for the new mode.
                        viewMode = ViewMode.List
                        buildMenuItems(filter)
                        detailsListener.onViewModeChanged(viewMode)
                    }
                )
            )

            menuItems.add(
                ArticleListItem(
                    2131230836,
                    context.getString(R.string.grid),
                    null,
                    viewMode == ViewMode.Grid,
                    {
                        viewMode = ViewMode.Grid
                        buildMenuItems(filter)
                        detailsListener.onViewModeChanged(viewMode)
                    }
                )
            )
        }


        // With both flags off the list is empty and the tools icon is hidden.
        findViewById<View>(R.id.icon_tools).visibility =
            if (menuItems.isEmpty()) View.GONE else View.VISIBLE
    }

    var detailsListener: Listener
        get() = listener as Listener
        set(value) {
            listener = value
        }

    fun setOnBackClickListener(listener: () -> Unit) {
        backListener = listener
    }

    companion object {
        const val NO_FLAGS = 0
    }

}
