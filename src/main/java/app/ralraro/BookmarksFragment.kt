/*
 * Shows the saved articles of one bookmark collection in a recycler list and keeps the toolbar
 * title, section label and empty placeholder in step with that list. The nested factory writes the
 * fragment arguments: the profile, the collection list and an optional selection. onViewCreated
 * turns them into a CollectionItemsFeed, wraps it in an adapter and labels the toolbar. Later, bus
 * events observed on the main thread swap the adapter for a new feed, refresh the rows or relabel
 * the toolbar. Under the new-flow config the list uses a grid whose span lookup is rebuilt after
 * each adapter swap, and the bookmark and feed events end in updateEmptyState.
 */
package app.ralraro

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.article.ui.NewFlowViewHolderFactory
import app.article.ui.FeedViewHolderFactory
import app.articlelist.ArticleListAdapter
import app.bookmarks.events.BookmarkedEvent
import app.bookmarks.events.BookmarksRemovedEvent
import app.callbacks.BaseFeed
import app.callbacks.CollectionItemsFeed
import app.collections.events.CategoryEvent
import app.collections.events.SubscriptionEvent
import config.Config
import app.decoration.BookmarksItemDecoration
import app.di.ComponentProvider
import app.bus.EventBus
import app.reading.articlepopup.ArticleViewMode
import errors.ErrorMapper as LayoutUtils
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import io.reactivex.android.schedulers.AndroidSchedulers

class BookmarksFragment : FlowFragment() {

    companion object {
        @JvmField
        val FACTORY = BookmarksFragment.Factory()
    }

    /**
     * These lateinit views are bound in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBookmarksSection: TextView
    lateinit var mCategoryHeaderHolder: View
    lateinit var mToolbarToc: ImageView
    lateinit var mToolbarSearch: ImageView
    lateinit var mToolbarTitle: TextView

    /**
     * Passed to every adapter built by createAdapter and returned by getCategory.
     */
    @JvmField
    var section: ArticleViewMode = ArticleViewMode.Bookmarks

    /**
     * Read once when the fragment is constructed, and used for its whole lifetime to choose
     * between the grid layout with the collapsing toolbar and the spinner toolbar.
     */
    val newFlowEnabled = Config.isNewFlowEnabled()

    /**
     * The lambda lets the adapter call back into updateEmptyState whenever its content changes, so
     * the placeholder follows the data without the fragment polling it.
     */
    fun createAdapter(feed: BaseFeed): ArticleListAdapter {
        return ArticleListAdapter(
            feed,
            if (Config.isNewFlowEnabled()) NewFlowViewHolderFactory() else FeedViewHolderFactory(),
            internalListener,
            headerView,
            readingState,
            section,
            true,
            { updateEmptyState() },
            null,
            null
        )
    }

    /**
     * True when the collection is one of the given ids, or when it is the default
     * collection and any id was given.
     */
    fun isCollectionAffected(collection: Collection?, ids: Set<String>): Boolean {
        // For example, an empty id set gives false even for the default collection, while {"x"}
        // gives true for the default collection whatever its own id is.
        return collection != null && (ids.contains(collection.id) || ids.isNotEmpty() && collection.isDefault())
    }

    /**
     * Replaces the current adapter with one for the given collection and relabels the toolbar, the
     * same way onViewCreated does for the initial collection.
     */
    fun showCollection(service: Service, profileId: String, collection: Collection?) {
        adapter = createAdapter(CollectionItemsFeed(service, profileId, collection))
        recyclerView?.adapter = adapter
        if (newFlowEnabled) {
            // The grid is rebuilt after the swap because its span lookup is created from the
            // adapter that is current at that moment.
            setupLayoutManager()
            if (collection?.id == "all") {
                mToolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                mToolbarTitle.setPadding(0, 0, 0, 0)
                mBookmarksSection.text = homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                mBookmarksSection.visibility = View.VISIBLE
            } else {
                mToolbarTitle.text = collection?.name ?: ""
                // The title is indented by 38 dp, converted with the screen density: at density
                // 2.0, (38 * 2.0).toInt() gives 76 px.
                mToolbarTitle.setPadding((38 * Config.density).toInt(), 0, 0, 0)
                mBookmarksSection.visibility = View.GONE
            }
        } else {
            // The legacy spinner shows the collection name unless the collection is null, has an
            // empty id or is "all", in which case it shows the generic bookmarks string.
            val title = if (collection != null && !TextUtils.isEmpty(collection.id) && collection.id != "all") {
                collection.name
            } else {
                homeIcon.resources.getString(R.string.bookmarks)
            }
            setSpinnerText(title)
        }
        // The home icon appears only for a real, non-default collection. A null collection hides
        // it.
        homeIcon.visibility = if (collection != null && !collection.isDefault()) View.VISIBLE else View.GONE
    }

    fun setupLayoutManager() {
        val typedValue = TypedValue()
        // The integer resource is read raw into a TypedValue, and its data field holds the column
        // count that sizes both the grid and the span lookup.
        resources.getValue(R.integer.rss_column_count, typedValue, true)
        layoutManager = GridLayoutManager(context, typedValue.data)
        // Call this only after the adapter has been assigned, because the span lookup is built
        // against the adapter passed here.
        layoutManager.spanSizeLookup = LayoutUtils.createSpanSizeLookup(
            newFlowEnabled,
            adapter,
            typedValue.data
        )
        recyclerView?.layoutManager = layoutManager
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The returned component is not kept by this fragment.
        ComponentProvider.ComponentProviderHolder.INSTANCE.getComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBookmarksSection = view.findViewById(R.id.tv_bookmark_section)
        mToolbarSearch = view.findViewById<ImageView>(R.id.search).apply {
            setOnClickListener { internalListener.openSearch() }
        }

        mToolbarTitle = view.findViewById<TextView>(R.id.tv_title)
        mCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)

        // getBoolean falls back to false when the key is absent, so the home icon stays hidden
        // unless the factory asked for back navigation.
        homeIcon.visibility =
            if (args.getBoolean("hasBackNavigation")) View.VISIBLE else View.GONE

        mToolbarToc = toolbar.findViewById(R.id.toolbar_menu_toc)

        if (newFlowEnabled) {
            val toolbarLayout =
                view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)

            val toolbarLayoutParams = toolbarLayout.layoutParams as AppBarLayout.LayoutParams

            setSpinnerText(null)

            // Clearing the scroll flags keeps the collapsing toolbar fixed instead of scrolling
            // away with the list.
            toolbarLayoutParams.scrollFlags = 0

            menuNav.visibility = View.VISIBLE
            mCategoryHeaderHolder.visibility = View.VISIBLE
            recyclerView?.addItemDecoration(BookmarksItemDecoration(view.context))
            // With both scrims null, no colour overlay is drawn on the toolbar or the status bar
            // area.
            toolbarLayout.contentScrim = null
            toolbarLayout.statusBarScrim = null
            mToolbarSearch.visibility = View.VISIBLE
            mBookmarksSection.visibility = View.VISIBLE
        } else {
            setSpinnerText(homeIcon.resources.getString(R.string.bookmarks))
            mToolbarSearch.visibility = View.VISIBLE
            mBookmarksSection.visibility = View.GONE
            menuNav.visibility = View.VISIBLE
            mToolbarToc.visibility = View.VISIBLE
        }

        (spinner.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            spinner.layoutParams = this
        }

        recyclerView?.let {
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                (it.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                it.requestLayout()
            }
        }

        searchView.visibility = View.GONE

        // Each bus listener is added to subscription together with the fragment's other
        // subscriptions, and delivery is moved to the main thread because the handlers touch
        // views.
        subscription.add(
            EventBus.listen(BookmarksRemovedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter.notifyDataSetChanged()
                    updateEmptyState()
                }
        )

        subscription.add(
            EventBus.listen(BookmarkedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { e ->
                    if (e.success) {
                        adapter.notifyDataSetChanged()
                    }
                    updateEmptyState()
                }
        )

        subscription.add(
            EventBus.listen(SubscriptionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    adapter = createAdapter(event.feed!!)
                    recyclerView?.adapter = adapter
                    if (newFlowEnabled) {
                        setupLayoutManager()
                    }
                    updateEmptyState()
                }
        )

        subscription.add(
            EventBus.listen(CategoryEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    val selectedCollection = event.collection
                    // Only the labels change here; the adapter is not replaced. A null collection
                    // or the legacy flow leaves everything as it was.
                    if (selectedCollection != null && newFlowEnabled) {
                        setupLayoutManager()
                        if (selectedCollection.id == "all") {
                            mToolbarTitle.text = requireContext().getString(R.string.bookmarks)
                            mToolbarTitle.setPadding(0, 0, 0, 0)
                            mBookmarksSection.text =
                                requireContext().getString(R.string.bookmarks_view_all_bookmarks)
                            mBookmarksSection.visibility = View.VISIBLE
                        } else {
                            mToolbarTitle.text = selectedCollection.name
                            mToolbarTitle.setPadding((38 * Config.density).toInt(), 0, 0, 0)
                            mBookmarksSection.visibility = View.GONE
                        }
                    }
                }
        )

        // Without a profile or a service, setup stops here: the listeners above stay registered,
        // but no adapter is created.
        val profileId = args.getString("profile") ?: return
        val ppService = android.support.v4.media.session.d_2.d() ?: return
        val selectedCollection: Collection? = args.getParcelable("selected_collection")

        val collections = args.getParcelableArrayList<Collection>("collections")
            ?: emptyList()

        // An explicit selection wins. Otherwise the "all" collection is used if the list contains
        // one, and if neither exists, null is passed on to the feed.
        val defaultCollection = selectedCollection ?: collections.find { it.id == "all" }
        homeIcon.setOnClickListener(CollectionClickListener(this, ppService, profileId, defaultCollection))
        adapter = createAdapter(CollectionItemsFeed(ppService, profileId, defaultCollection))
        recyclerView?.adapter = adapter

        if (defaultCollection != null && newFlowEnabled) {
            setupLayoutManager()
            if (defaultCollection.id == "all") {
                mToolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                mToolbarTitle.setPadding(0, 0, 0, 0)
                mBookmarksSection.text = homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                mBookmarksSection.visibility = View.VISIBLE
            } else {
                mToolbarTitle.text = defaultCollection.name
                mToolbarTitle.setPadding((38 * Config.density).toInt(), 0, 0, 0)
                mBookmarksSection.visibility = View.GONE
            }
        }

        // A single listener object serves both the section label and the table-of-contents icon.
        val clickListener = ActionClickListener(this, ppService, profileId, 0)
        mBookmarksSection.setOnClickListener(clickListener)
        mToolbarToc.setOnClickListener(clickListener)
    }

    /**
     * Decides emptiness by scanning view types. For example, types [12, 6] count as empty, while
     * [12, 3] stop the loop at index 1 and count as not empty.
     */
    fun updateEmptyState() {
        var isEmpty = true
        val count = adapter.itemCount
        for (index in 0 until count) {
            // Consider list empty only if it have only internal items
            val viewType = adapter.getItemViewType(index)
            val isInternalItem =
                viewType == 12 || viewType == 6
            if (!isInternalItem) {
                isEmpty = false
                break
            }
        }

        // The placeholder's text, icon and colour are set again on every call, and only its
        // visibility depends on the result.
        requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder).apply {
            setText(R.string.bookmarks_view_empty)

            val drawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_download_cloud_grey
            )
            // setCompoundDrawables draws the drawable with the bounds it already has, so they are
            // fixed first to a 40 * 3 = 120 px square.
            drawable?.setBounds(0, 0, 40 * 3, 40 * 3)
            setCompoundDrawables(null, drawable, null, null)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextSecondary))
            visibility = if (isEmpty) View.VISIBLE else View.GONE
        }

        // The safe call means a layout without this container is simply skipped.
        requireView().findViewById<View>(R.id.flPlaceholderContainer)?.apply {
            visibility = if (isEmpty) View.VISIBLE else View.GONE
        }

        // If the adapter's data provider is not a CollectionItemsFeed, the cast gives null, so
        // isAllCollection is false and the section label is hidden.
        val collectionFeed =
            adapter.dataProvider as? CollectionItemsFeed
        val isAllCollection = collectionFeed?.collection?.id == "all"
        if (isAllCollection) {
            mBookmarksSection.visibility = if (isEmpty) View.GONE else View.VISIBLE
        } else {
            mBookmarksSection.visibility = View.GONE
        }
        recyclerView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // The table-of-contents icon is disabled only when the "all" collection is empty. An empty
        // named collection keeps it enabled.
        mToolbarToc.setEnabled(!isAllCollection || !isEmpty)
    }

    override fun getCategory(): ArticleViewMode {
        return section
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.article_flow_bookmarks_fragment, container, false)
    }

    /**
     * Packs the arguments under the keys that onViewCreated reads back. A null profileId makes
     * onViewCreated stop before it builds any adapter.
     */
    class Factory {
        fun newInstance(
            hasBackNavigation: Boolean,
            profileId: String?,
            itemList: List<Collection>?,
            selectedItem: Collection?
        ): BookmarksFragment {
            return BookmarksFragment().apply {
                arguments = bundleOf(
                    "hasBackNavigation" to hasBackNavigation,
                    "profile" to profileId,
                    "selected_collection" to selectedItem,
                    "collections" to itemList
                )
            }
        }
    }
}
