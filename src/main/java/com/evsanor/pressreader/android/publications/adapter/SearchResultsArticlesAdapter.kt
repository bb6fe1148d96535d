/*
 * Drives the search results RecyclerView: items starts with section rows (carousels with their
 * headers, the stories header or the sorting row) and continues with article rows. The adapter
 * creates holders for the carousels, the load stories button, the sorting row and the loading
 * placeholder itself, and leaves every other view type to ArticleListAdapter. It reaches the
 * search view model and lifecycle owner only through weak references, observing the view model's
 * LiveData while attached to a RecyclerView and removing the same observers on detach. Carousel
 * holders store their nested scroll state in the view model's resultsCache when recycled and read
 * it back on bind. Paging runs through onLoadMore, which sets loading and asks the view model for
 * more, and updateLoadingState, which clears it.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.pacificmags.digital.diabeticliving.R

import app.books.BookRepository
import app.library.BookOpener

import app.hub2.BasePublicationAdapter
import app.hub2.HubItemAdapter
import app.hub2.NoOpRunnable
import app.hub2.SearchInterestsAdapter

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.nativeflow.blocks.ArticleCardView
import feed.FeedItem
import com.evsanor.pressreader.android.reading.nativeflow.blocks.SearchItem

import decoration.SpacingItemDecoration as SpacingDecoration

import app.core.locator.AppComponent2
import app.onboarding.AppServices
import app.core.locator.ComponentAccess


import app.callbacks.EmptyFeed

import flow.ViewFlowBlock

import app.article.ui.ArticleAdapter
import app.article.ui.LoadingHolder
import holders.SectionViewHolder

import app.publications2.InterestImageLoader

import interests.InterestItem

import io.a_2 as DisposableBag

import java.lang.ref.WeakReference

import layout.ArticleLayoutManager

import listeners.ArticleListener2

import app.articlelist.ArticleListAdapter

import app.reading.articlepopup.ArticleViewMode

import recycler.RecyclerUtils

import app.core.Resource

import app.publications.hub.CombinedSearchViewModel as SearchViewModel

import app.api.SortOrder

import views.ViewUtils

/**
 * Adapter for search results. In search mode, items begins with optional publications, books and
 * interests sections, each a header row plus a carousel row. These are followed by the stories
 * header and then the articles. Outside search mode, items holds the sorting row and the articles.
 * sectionCount is lowered here whenever one of those rows is dropped.
 */
class SearchResultsArticlesAdapter(
    articlePreviewLayoutManager: ArticleLayoutManager,
    listener: ArticleListener2,
    viewModel: SearchViewModel,
    lifecycleOwner: LifecycleOwner,
    searchMode: Boolean,
) : ArticleListAdapter(
    EmptyFeed(AppServices.instance().services().active()),
    ArticleAdapter(ViewUtils.isTablet()),
    listener,
    null,
    articlePreviewLayoutManager,
    ArticleViewMode.Search,
    false,
    NoOpRunnable.NO_OP,
    null,
    null,
) {
    /**
     * addSearchStoriesHeader raises it by the rows it adds. For example, removeBooksSection lowers
     * it by 2 when header and carousel both go, and by 1 when only one of them is found.
     */
    var sectionCount = 0
    /** Where the next page of articles starts. */
    @JvmField var pageOffset = 0
    var onEmptyCallback: (() -> Unit)? = null
    /**
     * While this is true, onLoadMore does nothing; resultsObserver clears it and then calls
     * onLoadMore again when refreshing emits.
     */
    var loadPending = false
    val searchMode = searchMode
    /**
     * These flags are read once from the view model and decide, in onAttachedToRecyclerView and
     * onDetachedFromRecyclerView, whether the sectionsResult and booksResult observers are added
     * and removed.
     */
    val showBooks = viewModel.showNewspapers
    val showInterests = viewModel.booksEnabled
    /**
     * These are weak references, so the adapter does not keep the view model or lifecycle owner
     * alive; each use calls get() and skips the work when it returns null.
     */
    val viewModelRef = WeakReference(viewModel)
    val lifecycleOwnerRef = WeakReference(lifecycleOwner)
    /**
     * One bag shared with the books HubItemAdapter built in onCreateViewHolder; removeBooksSection
     * and BooksCarouselHolder.unbind clear it.
     */
    val subscription = DisposableBag()

    /**
     * Both are set in init, so they are ready before onCreateViewHolder passes them to the books
     * carousel adapter.
     */
    lateinit var openBookHelper: BookOpener
    lateinit var booksRepository: BookRepository

    /**
     * A Success of the current query keeps the header rows and adds its articles. Any other state
     * (loading, failure) also drops the stories header.
     */
    private val articlesObserver = app.home.CallbackObserver(this, 5)
    /**
     * It clears loadPending before calling onLoadMore, because onLoadMore skips the request while
     * the flag is set.
     */
    private val resultsObserver = Observer<Any> {
        if (loadPending) {
            loadPending = false
            onLoadMore()
        }
    }
    /**
     * Each of these runs its remove method on every emission, whatever the value; the remove
     * methods take out no rows when their rows are already gone.
     */
    private val booksObserver = Observer<Any> { removeBooksSection() }
    private val interestsObserver = Observer<Any> { removeInterestsSection() }
    private val publicationsObserver = Observer<Any> { removePublicationsSection() }

    /**
     * Takes the navigator and book repository from the app component; the cast throws if the
     * component is not an AppComponent2.
     */
    init {
        val component = ComponentAccess.getComponent() as AppComponent2
        openBookHelper = component.createNavigator()
        booksRepository = component.booksRepository.get()
    }

    /**
     * If the view model has been collected, the right side is null, so only a result with a null
     * query counts as current.
     */
    fun isCurrentQuery(result: ArticlesSearchResult) = result.query == viewModelRef.get()?.searchRepository?.queryText

    fun isSearchStoriesItem(item: Any?) = ((item as? ViewFlowBlock)?.block as? SearchItem)?.kind == SearchItem.Kind.SEARCH_STORIES

    /**
     * This matches FooterViewType rows, which is the row addSearchStoriesHeader appends outside
     * search mode and SortingHolder binds.
     */
    fun isArticleItem(item: Any?) = (item as? ViewFlowBlock)?.block is SearchResultsArticlesView.FooterViewType

    fun isBooksCarouselItem(item: Any?) = (item as? ViewFlowBlock)?.block is SearchResultsArticlesView.EmptyViewType

    fun isSearchBooksItem(item: Any?) = ((item as? ViewFlowBlock)?.block as? SearchItem)?.kind == SearchItem.Kind.SEARCH_BOOKS

    fun isInterestsCarouselItem(item: Any?) = (item as? ViewFlowBlock)?.block is SearchResultsArticlesView.LoadingViewType

    fun isSearchInterestsItem(item: Any?) = ((item as? ViewFlowBlock)?.block as? SearchItem)?.kind == SearchItem.Kind.SEARCH_INTERESTS

    /**
     * This is true when items holds nothing beyond the kept section rows and the stories header.
     */
    fun allItemsVisible() = (buildHeaderItems(true).size >= items.size)

    /**
     * Only index 0 is checked; removePublicationsSection and buildHeaderItems both rely on the
     * publications header sitting first with its carousel at index 1.
     */
    fun hasPublicationsHeader() =
        ((items.firstOrNull() as? ViewFlowBlock)?.block as? SearchItem)?.kind == SearchItem.Kind.SEARCH_PUBLICATIONS

    /**
     * Feed items that are not yet ViewFlowBlocks are wrapped, then applyViewTypes sets their view
     * type and card style.
     */
    fun filterResults(list: List<FeedItem>): List<ViewFlowBlock> = applyViewTypes(list.map { it as? ViewFlowBlock ?: ViewFlowBlock(it) })

    /**
     * keepHeader decides whether section rows survive. In search mode, buildHeaderItems keeps the
     * carousel sections (and the stories header when keepHeader is true) and everything else is
     * dropped; outside search mode only FooterViewType rows are kept, or everything is cleared.
     */
    fun updateItems(keepHeader: Boolean) {
        if (searchMode) {
            val list = buildHeaderItems(keepHeader)
            if (!keepHeader) {
                // the stories header is dropped together with the articles
                items.forEach {
                    if (isSearchStoriesItem(it)) {
                        sectionCount--
                    }
                }
            }

            // removedCount is never negative, because the kept rows come from items.
            val removedCount = items.size - list.size
            // Kept rows are placed first, so the removed range starts at list.size; for example, 7
            // items with 5 kept notifies removal of positions 5 and 6.
            items.clear()
            items.addAll(list)
            if (removedCount > 0) {
                notifyItemRangeRemoved(list.size, removedCount)
            }
        } else if (keepHeader) {
            // Only FooterViewType rows survive here, in their original order.
            val list = ArrayList<Any>()
            val articles = ArrayList<Any>()
            items.forEach {
                if (isArticleItem(it)) {
                    articles.add(it)
                }
            }
            list.addAll(articles)
            val removedCount = items.size - list.size
            items.clear()
            items.addAll(list)
            if (removedCount > 0) {
                notifyItemRangeRemoved(list.size, removedCount)
            }
        } else {
            // The sorting row counts as a section, so sectionCount drops by one when it is cleared
            // along with the rest.
            if (items.any(::isArticleItem)) {
                sectionCount--
            }
            items.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Removes the books header and carousel rows wherever they sit and lowers sectionCount by one
     * per row removed.
     */
    fun removeBooksSection() {
        val headerIndex = items.indexOfFirst(::isSearchBooksItem)
        val carouselIndex = items.indexOfFirst(::isBooksCarouselItem)
        if (headerIndex >= 0 && carouselIndex == headerIndex + 1) {
            // The carousel sits right after the header, so it is removed first; removing the
            // header first would shift the carousel to headerIndex. For example, with the header
            // at 2 and the carousel at 3, this removes 3, then 2, and notifies one range of 2
            // starting at 2.
            items.removeAt(carouselIndex)
            items.removeAt(headerIndex)
            sectionCount -= 2
            notifyItemRangeRemoved(headerIndex, 2)
        } else {
            if (headerIndex >= 0) {
                items.removeAt(headerIndex)
                sectionCount--
                notifyItemRemoved(headerIndex)
            }

            // The index is searched again because removing the header shifts every later row down
            // by one.
            val remainingIndex = items.indexOfFirst(::isBooksCarouselItem)
            if (remainingIndex >= 0) {
                items.removeAt(remainingIndex)
                sectionCount--
                notifyItemRemoved(remainingIndex)
            }
        }
        // The bag is cleared whether or not any row was found.
        subscription.clear()
    }

    /**
     * Same steps as removeBooksSection for the interests rows, without clearing the subscription
     * bag.
     */
    fun removeInterestsSection() {
        val headerIndex = items.indexOfFirst(::isSearchInterestsItem)
        val carouselIndex = items.indexOfFirst(::isInterestsCarouselItem)
        if (headerIndex >= 0 && carouselIndex == headerIndex + 1) {
            items.removeAt(carouselIndex)
            items.removeAt(headerIndex)
            sectionCount -= 2
            notifyItemRangeRemoved(headerIndex, 2)
        } else {
            if (headerIndex >= 0) {
                items.removeAt(headerIndex)
                sectionCount--
                notifyItemRemoved(headerIndex)
            }
            val remainingIndex = items.indexOfFirst(::isInterestsCarouselItem)
            if (remainingIndex >= 0) {
                items.removeAt(remainingIndex)
                sectionCount--
                notifyItemRemoved(remainingIndex)
            }
        }
    }

    /**
     * Removes the first load stories row if there is one, with no change to sectionCount.
     */
    fun removeLoadStories() {
        val index = items.indexOfFirst {
            (it as? ViewFlowBlock)?.block is SearchResultsArticlesView.SeeAllViewType
        }
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Index 0 is removed twice because, once the header is gone, the carousel has moved from 1 to
     * 0.
     */
    fun removePublicationsSection() {
        if (hasPublicationsHeader()) {
            items.removeAt(0) // remove header
            items.removeAt(0)
            sectionCount -= 2
            notifyItemRangeRemoved(0, 2)
        }
    }

    /**
     * Stores a carousel holder's nested list state in the view model's resultsCache, keyed by its
     * view type; holders of other types store nothing. Books and interests keys get searchMode
     * appended, so BOOKS_CACHE_KEY + true gives "booksCarouseltrue", while the publications key
     * has no suffix; these match the keys the holders read back.
     */
    fun saveCarouselState(holder: RecyclerView.ViewHolder) {
        when (holder.itemViewType) {
            // publications carousel
            19 -> {
                (holder.itemView as PublicationsSectionView).let { pubCarousel ->
                    viewModelRef.get()?.resultsCache?.put(
                        PUBLICATIONS_CACHE_KEY,
                        pubCarousel.recyclerState
                    )
                }
            }
            // interests carousel
            21 -> {
                holder.itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel).let {
                    viewModelRef.get()?.resultsCache?.put(
                        INTERESTS_CACHE_KEY + searchMode,
                        it.layoutManager?.onSaveInstanceState()
                    )
                }
            }
            // books carousel
            27 -> {
                holder.itemView.findViewById<RecyclerView>(R.id.nested_books_carousel).let {
                    viewModelRef.get()?.resultsCache?.put(
                        BOOKS_CACHE_KEY + searchMode,
                        it.layoutManager?.onSaveInstanceState()
                    )
                }
            }
        }
    }

    /**
     * A request is made only when the last result succeeded with items for the current query.
     * loading is set before the request and the loading footer is shown after it.
     */
    override fun onLoadMore() {
        // A request is also skipped while loadPending is set or once the view model is gone; for
        // example, a Success with zero items requests nothing.
        if (!loadPending) {
            viewModelRef.get()?.let { viewModel ->
                val resource = viewModel.queuedResult.value
                if (resource is Resource.Success<*>) {
                    // The cast throws if a Success carries data of another type.
                    val result = resource.data as ArticlesSearchResult
                    if (!result.items.isNullOrEmpty() && isCurrentQuery(result)) {
                        loading = true
                        viewModel.loadMoreArticles()
                        updateFooter()
                    }
                }
            }
        }
    }

    /** The page asked for has come (or the search failed or started again): no load is running, the footer follows. */
    fun updateLoadingState() {
        loading = false
        updateFooter()
    }

    /**
     * The article results are observed in every mode and the section streams only in search mode.
     * Each condition here is mirrored in onDetachedFromRecyclerView so that every observer added
     * is later removed; a change to one must go into both.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        lifecycleOwnerRef.get()?.let { owner ->
            viewModelRef.get()?.queuedResult?.observe(owner, articlesObserver)
        }

        if (searchMode) {
            lifecycleOwnerRef.get()?.let { owner ->
                viewModelRef.get()?.publicationsResult?.observe(owner, publicationsObserver)
            }
            if (showBooks) {
                lifecycleOwnerRef.get()?.let { owner ->
                    viewModelRef.get()?.sectionsResult?.observe(owner, interestsObserver)
                }
            }
            if (showInterests) {
                lifecycleOwnerRef.get()?.let { owner ->
                    viewModelRef.get()?.booksResult?.observe(owner, booksObserver)
                }
            }
            lifecycleOwnerRef.get()?.let { owner ->
                viewModelRef.get()?.refreshing?.observe(owner, resultsObserver)
            }
        }
    }

    /**
     * Removal goes through the same weak references, so if the view model was already collected,
     * nothing is removed.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        viewModelRef.get()?.queuedResult?.removeObserver(articlesObserver)
        if (searchMode) {
            viewModelRef.get()?.publicationsResult?.removeObserver(publicationsObserver)
            if (showBooks) { viewModelRef.get()?.sectionsResult?.removeObserver(interestsObserver) }
            if (showInterests) { viewModelRef.get()?.booksResult?.removeObserver(booksObserver) }
            viewModelRef.get()?.refreshing?.removeObserver(resultsObserver)
        }
    }

    /**
     * Saving here, before the holder is reused, lets the next bind of the same carousel restore
     * its scroll position from resultsCache.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        saveCarouselState(holder)
    }

    /**
     * The carousel, load stories, sorting and placeholder holders are built here; every other view
     * type goes to ArticleListAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // publications carousel
        19 ->
            PublicationsHolder(PublicationsCarouselView(parent.context), this)
        // books carousel
        27 -> {
            // The books carousel is a horizontal nested list with spaced cells, backed by a
            // HubItemAdapter that BooksCarouselHolder feeds with books.
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.viewpager2_nested_books,
                parent, false
            )
            val recycler = view.findViewById<RecyclerView>(R.id.nested_books_carousel)
            recycler.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            recycler.addItemDecoration(
                SpacingDecoration(parent.context.resources.getDimensionPixelOffset(R.dimen.books_cell_spacing))
            )

            val bookListener = object : HubItemAdapter.HubItemListener {
                override fun onBookClicked(book: Book) {
                    // Clicks are dropped once the view model is gone; otherwise the chosen book is
                    // published through selectedBook and the open is reported.
                    viewModelRef.get()?.let { viewModel ->
                        viewModel.selectedBook.value = book
                        AppServices.instance().events.onBookOpened(true)
                    }
                }

                override fun onItemBound(position: Int, count: Int) { }
            }

            val cellHeight =
                parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
            val cellWidth =
                parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)

            // Cells use the publication cell width and height. The shared subscription bag goes in
            // so removeBooksSection and BooksCarouselHolder.unbind can clear it.
            val booksAdapter = HubItemAdapter(
                Point(cellWidth, cellHeight),
                bookListener, subscription,
                openBookHelper, booksRepository
            )

            recycler.adapter = booksAdapter
            BooksCarouselHolder(view, this, recycler, booksAdapter)
        }
        // interests carousel
        21 -> {
            // The interests carousel is a horizontal nested list whose items open a section
            // through the view model and load their images with Glide.
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.viewpager2_nested_interests,
                parent, false
            )
            val recycler = view.findViewById<RecyclerView>(R.id.nested_interests_carousel)
            recycler.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

            val imageLoader = InterestImageLoader()
            imageLoader.callback = object : InterestImageLoader.InterestImageCallback {
                override fun onDataReady(interest: InterestItem) {
                    viewModelRef.get()?.openSection(interest)
                    AppServices.instance().events.onInterestOpened(true)
                }

                override fun loadImage(url: String, size: Int, onLoaded: (Bitmap) -> Unit) {
                    val request = com.bumptech.glide.Glide.with(parent.context)
                        .asBitmap()
                        .load(url)
                    // The bitmap is delivered into a square ArticleImageTarget of the requested
                    // size, which hands it to onLoaded.
                    request.into(ArticleImageTarget(size, onLoaded))
                }
            }

            var adapter = SearchInterestsAdapter(imageLoader, true)
            recycler.adapter = adapter
            view.isNestedScrollingEnabled = false
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val remaining = RecyclerUtils.remainingItemCount(recyclerView)
                    if (remaining < 0) return

                    // load more sections once fewer than 20 items remain
                    if (remaining < 20) {
                        viewModelRef.get()?.loadSections()
                    }
                }
            })
            InterestsCarouselHolder(view, this, recycler, adapter)
        }
        // load stories button
        22 -> {
            LoadStoriesHolder(
                ViewUtils.layoutInflater(parent)
                    .inflate(R.layout.search_load_stories, parent, false),
                this
            )
        }
        // sorting spinner
        20 -> {
            SortingHolder(
                ViewUtils.layoutInflater(parent)
                    .inflate(R.layout.sorting_item_for_articles, parent, false),
                this
            )
        }
        // loading placeholder
        -5 -> {
            // The placeholder's background animation starts as soon as the view is inflated,
            // before any bind; the cast throws if that background is not an
            // AnimatedVectorDrawable.
            val view = ViewUtils.layoutInflater(parent)
                .inflate(R.layout.article_placeholder, parent, false)
            view.findViewById<View>(R.id.article_placeholder_image).background
                .let { (it as AnimatedVectorDrawable).start() }
            LoadingHolder(view)
        }
        else -> super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Mutates the given blocks in place and returns the same list. On tablets every block gets
     * view type 1 and keeps its card style; on phones ArticleCardView blocks get the SEARCH style
     * and every block gets view type 2.
     */
    fun applyViewTypes(result: List<ViewFlowBlock>): List<ViewFlowBlock> {
        if (ViewUtils.isTablet()) {
            result.forEach { it.setViewType(1) }
            return result
        }
        for (item in result) {
            val block = item.block
            if (block is ArticleCardView) {
                block.style = ArticleCardStyle.SEARCH
            }
            item.setViewType(2)
        }
        return result
    }

    fun addSearchStoriesHeader(): Int {
        var sectionsAdded = 0
        /**
         * If searching, the stories header is appended
         * unless the list already contains one.
         *
         * If not searching, the sorting item is appended
         * unless the list already contains one.
         */
        if (searchMode) {
            if (items.isEmpty()) {
                items.add(ViewFlowBlock(SearchItem(SearchItem.Kind.SEARCH_STORIES)))
                sectionsAdded++
            } else {
                if (items.none(::isSearchStoriesItem)) {
                    items.add(ViewFlowBlock(SearchItem(SearchItem.Kind.SEARCH_STORIES)))
                    sectionsAdded++
                }
            }
        } else {
            if (items.none(::isArticleItem)) {
                items.add(ViewFlowBlock(SearchResultsArticlesView.FooterViewType()))
                sectionsAdded++
            }
        }

        // update section count
        sectionCount += sectionsAdded
        // The count is 0 or 1, and no notify call is made here.
        return sectionsAdded
    }

    /**
     * Appends the load stories row at most once and notifies its insertion. Nothing happens
     * outside search mode, when the view model is gone, or for a null value or any state other
     * than those checked below.
     */
    fun addLoadStoriesItem() {
        if (searchMode) {
            // the load stories item is only shown when the article search failed
            // or its result belongs to another query
            val resource = viewModelRef.get()?.queuedResult?.value
            if (resource is Resource.Failure<*> ||
                resource is Resource.Success<*> &&
                !isCurrentQuery(resource.data as ArticlesSearchResult)
            ) {
                if (items.none { (it as? ViewFlowBlock)?.block is SearchResultsArticlesView.SeeAllViewType }) {
                    // append the load stories item
                    val result = items.add(ViewFlowBlock(SearchResultsArticlesView.SeeAllViewType()))
                    if (result) {
                        notifyItemInserted(items.size - 1)
                    }
                }
            }
        }
    }

    /**
     * Returns the current query's articles, or an empty list when there is no result, its data is
     * null, it belongs to another query, or its items are null.
     */
    fun getSearchResultItems(): List<FeedItem> {
        val resource = viewModelRef.get()?.queuedResult?.value
        if (resource is Resource<*>) {
            val result = resource.data as ArticlesSearchResult?
            if (result != null) {
                if (!isCurrentQuery(result)) {
                    return arrayListOf()
                }
                val items = result.items
                return items ?: arrayListOf()
            }
        }
        return arrayListOf()
    }

    /**
     * Kept rows come out in a fixed order: publications, books, interests, stories header. Each
     * carousel section is kept only if both its header and its carousel exist. The stories header
     * is kept only if it sits right after the kept sections. For example, with publications and
     * books kept, it must be items[4].
     */
    fun buildHeaderItems(includeStoriesHeader: Boolean): List<Any> {
        // Collect the section items that stay when article results are removed
        val newItems = arrayListOf<Any>()
        // This is the index in items where the next kept row would sit if the kept rows ran
        // contiguously from the start.
        var terminalIndex = 0

        // Keep publications header and its carousel
        if (hasPublicationsHeader()) {
            newItems.add(items[0])
            newItems.add(items[1])
            terminalIndex = 2
        }

        // Keep books section if present
        if (items.size > terminalIndex + 1) {
            // The size check needs at least two rows from terminalIndex on, but the header and
            // carousel are taken from anywhere in items.
            val headerItem = items.firstOrNull(::isSearchBooksItem)
            val stubItem = items.firstOrNull(::isBooksCarouselItem)

            if (headerItem != null && stubItem != null) {
                newItems.add(headerItem)
                newItems.add(stubItem)
                terminalIndex += 2
            }
        }

        // Keep interests section if present
        if (items.size > terminalIndex + 1) {
            val headerItem = items.firstOrNull(::isSearchInterestsItem)
            val stubItem = items.firstOrNull(::isInterestsCarouselItem)

            if (headerItem != null && stubItem != null) {
                newItems.add(headerItem)
                newItems.add(stubItem)
                terminalIndex += 2
            }
        }

        // The item after the kept sections may be the stories header
        if (includeStoriesHeader && items.size > terminalIndex) {
            // For example, with items = [publications header, publications carousel, books header,
            // books carousel, stories header, article], terminalIndex goes 0, 2, 4 and the
            // interests check finds nothing. items[4] is then the stories header, so five rows are
            // kept.
            val header = items[terminalIndex]
            if (isSearchStoriesItem(header)) {
                newItems.add(header)
            }
        }

        return newItems
    }

    /**
     * PublicationsHolder checks whether this view's itemsRecycler adapter is a
     * BasePublicationAdapter, the type createAdapter returns, before reusing it.
     */
    class PublicationsCarouselView(context: Context) : PublicationsSectionView(context, null) {
        override val layoutId: Int
            get() = R.layout.publications_viewpager2_nested_carousel_view

        override fun createAdapter(
            baseUrl: String,
            pageSize: Point,
            mode: NewspaperFilter.Mode,
        ): BasePublicationAdapter = NewspaperListItemFactory(baseUrl, pageSize, mode, subscription)
    }

    /**
     * toString returns the label, so any code that prints an option shows its label rather than
     * the sort order.
     */
    class SortingOption(val sortOrder: SortOrder, val label: String) {
        override fun toString(): String {
            return label
        }
    }

    /**
     * These are keys into the view model's resultsCache; the books and interests keys are used
     * with the searchMode value appended, the publications key on its own.
     */
    companion object {
        const val PUBLICATIONS_CACHE_KEY = "publicationsCarousel"
        const val BOOKS_CACHE_KEY = "booksCarousel"
        const val INTERESTS_CACHE_KEY = "interestsCarousel"
    }
}
