/*
 * Shows book search results as a paged vertical grid and feeds the list from a LiveData of book
 * resources through onChanged. The init block builds the grid. When an item is bound near the end
 * of the list, the view asks the view model's repository for the next page and feeds the result
 * back through the view model. The view model, book opener and repository are held by weak
 * reference, so the view never keeps them alive. On detach it saves the grid's scroll state into
 * the view model's results cache and runs its onClear hook.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import app.books.BookRepository
import app.article.actions.MultiCallback
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.SpacingItemDecoration
import app.hub2.HubItemAdapter
import app.hub2.ObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import app.library.BookOpener
import app.onboarding.AppServices
import app.payment.options.EventRelay
import app.core.Resource
import app.publications2.BooksSpanSizeLookup
import app.publications.hub.CombinedSearchViewModel

class SearchResultsBooksView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs), Observer<Resource<@JvmSuppressWildcards List<Book>>>,
        HubItemAdapter.HubItemListener {
    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    @JvmField val disposables = io.a_2()
    var onClear: (() -> Unit)? = null

    /**
     * Stays -1 in the shown code, so init always uses the edge padding dimension resource.
     */
    private var edgePadding = -1
    private val verticalCellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    @JvmField var cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    @JvmField val booksHelper = ObserverAdapter(this, context, 1)

    /**
     * While the view model has not been set or has been collected, book clicks and page requests
     * do nothing.
     */
    @JvmField var viewModelRef = WeakReference<CombinedSearchViewModel?>(null)
    @JvmField val viewStateKey = "booksTab"

    /**
     * Gates paging in onItemBound: it is set from the cache flag on success and cleared on loading
     * or on any other resource state.
     */
    private var hasMore = true

    @JvmField var openBookHelperRef: WeakReference<BookOpener>? = null
    @JvmField var booksRepositoryRef: WeakReference<BookRepository>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)?.apply {
            loadingStatusView = findViewById(R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_publications_items_view)
            // Removes every existing decoration by deleting index 0 count times, because indices
            // shift down after each removal; otherwise old decorations would stack with the one
            // added below.
            val dividerCount = itemsRecycler.itemDecorationCount
            for (i in 0 until dividerCount) {
                itemsRecycler.removeItemDecorationAt(0)
            }

            val itemSpanCount = resources.getInteger(R.integer.publications_column_count)

            val lm = GridLayoutManager(context, itemSpanCount)
            lm.orientation = LinearLayoutManager.VERTICAL
            lm.spanSizeLookup = BooksSpanSizeLookup(this@SearchResultsBooksView, itemSpanCount)
            itemsRecycler.layoutManager = lm

            itemsRecycler.addItemDecoration(SpacingItemDecoration(verticalCellSpacing).apply {
                excludedTypes = arrayListOf(ServiceSelectionFrameLayout::class.java)
            })

            // With the resource at 16 px and cellSpacing 8, the left padding is 16 and the right
            // padding is 8.
            val padding = if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
            itemsRecycler.updatePadding(left = padding,
                    right = padding - cellSpacing)
        }
    }

    /**
     * Delegates with null attrs so the same init runs, then keeps weak links to the opener and
     * repository.
     */
    constructor(context: Context, openBookHelper: BookOpener, booksRepository: BookRepository) : this(context, null) {
        openBookHelperRef = WeakReference(openBookHelper)
        booksRepositoryRef = WeakReference(booksRepository)
    }

    override fun onChanged(result: Resource<List<Book>>) {
        result?.let { resource ->
            val adapter = itemsRecycler.adapter as HubItemAdapter
            when (resource) {
                is Resource.Success -> {
                    adapter.submitItems(resource.data.map { book -> HubItem.SingleBook(book) })
                    hasMore = resource.fromCache
                }
                is Resource.Stale -> {
                    // A stale result that still has data keeps the list on screen; only an empty
                    // stale result clears it.
                    if (resource.data.isNullOrEmpty()) {
                        adapter.submitItems(null)
                    }
                }
                is Resource.Loading -> {
                    // Loading clears the grid and blocks paging until a success sets hasMore
                    // again.
                    hasMore = false
                    adapter.submitItems(null)
                    adapter.notifyDataSetChanged()
                }
                else -> hasMore = false
            }
        }
    }

    override fun onBookClicked(book: Book) {
        viewModelRef.get()?.let { viewModel ->
            viewModel.selectedBook.value = book
            AppServices.instance().events.onBookOpened(true)
        }
    }

    // Requests the next page once binding gets within half a page of the end.
    override fun onItemBound(index: Int, itemCount: Int) {
        viewModelRef.get()?.let { viewModel ->
            if (index > itemCount - viewModel.bookPageSize / 2) {
                if (hasMore && viewModel.booksResult.value !is Resource.Stale) {
                    val liveData = viewModel.booksResult
                    // The current items are captured before the LiveData value is replaced, so the
                    // callback still receives them.
                    val items = liveData.value?.data
                    liveData.value = liveData.value?.let { Resource.copy(it, null, true, 1, null) }

                    // The subscription is owned by the view model's bookSubscriptions, not by this
                    // view's disposables, so detaching the view does not cancel it. retry(1)
                    // resubscribes once after an error.
                    viewModel.bookSubscriptions.add(viewModel.booksRepository
                            .searchCatalog(viewModel.searchTerm, viewModel.bookPageSize, viewModel.pendingQuery)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .retry(1)
                            .subscribe(
                                    MultiCallback(items, viewModel, 12),
                                    EventRelay(viewModel, 7))
                    )
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The state is stored under "booksTab" so that a later bind can restore the scroll
        // position.
        viewModelRef.get()?.resultsCache?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        disposables.clear()
        // Clearing the hook after invoking it means a second detach does not run it again.
        onClear?.invoke()
        onClear = null
    }

    fun setBottomOffset(bottom: Int) {
        itemsRecycler.updatePadding(bottom = bottom)
    }

    fun setTopOffset(top: Int) {
        itemsRecycler.updatePadding(top = top)
    }

}
