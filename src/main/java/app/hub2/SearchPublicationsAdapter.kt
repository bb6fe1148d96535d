/*
 * Lists publication search results and a sorting row, and loads more results as the user scrolls
 * near the end. While hasMore is true and the list is not empty, getItemCount adds one trailing
 * row past the submitted items, which getItemViewType reports as 16 and onCreateViewHolder fills
 * with the loading cell layout. Every holder is a SortOptionsHolder, and onBindViewHolder and
 * onViewRecycled rely on that when they cast. When the current result came from cache and is not
 * empty, binding a row near the end marks that result as stale. It then asks the search repository
 * for results at an offset equal to the count already loaded and merges them into the existing
 * list.
 */
package app.hub2

import android.graphics.Point
import android.view.ViewGroup
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.a_2 as DisposableBag
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import app.publications.hub.CombinedSearchViewModel
import app.core.Resource
import app.api.ResultMapper
import app.bundles.MultiConsumer
import app.dispatch2.DispatchingCallback
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import util.Config
import java.lang.ref.WeakReference

internal class SearchPublicationsAdapter(
    private val pageSize: Point,
    private val subscription: DisposableBag,
    private val viewModel: CombinedSearchViewModel
) : ListAdapter<HubItemView<*>, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = PublicationsDiffCallback()
    }

    /**
     * Always false, so thumbnail cells always wrap their height.
     */
    private val fillHeight = false
    private var hasMore = true

    /**
     * Read once from the view model when the adapter is built; half of it sets how close to the
     * end a bind must be to load more.
     */
    private val prefetchDistance = viewModel.searchLimit

    class PublicationsDiffCallback : DiffUtil.ItemCallback<HubItemView<*>>() {
        override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
            return oldItem.equalsByIds(newItem)
        }
    }

    /**
     * Notifies only on a real change, at the index just past the submitted items where the loading
     * row sits: with 20 items, turning hasMore off removes position 20 and turning it on inserts a
     * row there.
     */
    fun setHasMore(value: Boolean) {
        val prevHasMore = hasMore
        hasMore = value

        if (prevHasMore != value) {
            if (prevHasMore) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        }
    }

    private fun onBindViewHolder2(holder: SortOptionsHolder, position: Int) {
        // Positions past the submitted items are the loading row and bind with a null item, so
        // neither branch runs for them.
        val item = if (position < super.getItemCount())
            getItem(position)
        else
            null

        when (item) {
            is HubItemView.Sorting -> {
                val viewModel = viewModel

                val itemView = holder.itemView
                val sortingValue = viewModel.searchRepository.requestState.sorting
                // The spinner listener gets only a weak reference, so it does not by itself keep
                // the view model reachable.
                val viewModelRef = WeakReference(viewModel)

                // Falls back to the first option when the current sorting is not listed
                val selectedPosition = Ref.IntRef()
                selectedPosition.element = holder.sortOptions.indexOfFirst { it.sorting == sortingValue }
                if (selectedPosition.element < 0) {
                    selectedPosition.element = 0
                }

                val selectedContentColor = ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.pressreader_main_green
                )
                val backgroundColor = ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.colorSecondary
                )

                // The same IntRef goes to both the spinner adapter and its listener, so a
                // selection written by one is seen by the other.
                val adapter = SortSpinnerAdapter(
                    selectedPosition,
                    selectedContentColor,
                    backgroundColor,
                    holder.itemView.context,
                    holder.sortOptions
                )

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                val sortingSpinner = itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)
                sortingSpinner.setAdapter(adapter)
                // Passing false sets the selection without animation.
                sortingSpinner.setSelection(selectedPosition.element, false)
                sortingSpinner.onItemSelectedListener = SortSpinnerListener(
                    adapter,
                    selectedPosition,
                    viewModelRef
                )
            }

            is HubItemView.Publication -> {
                val thumbnailView = holder.itemView as ThumbnailView
                val newspaper = item.firstItem().newspaper

                thumbnailView.bind(
                    SearchBookItem(
                        newspaper,
                        subscription,
                        viewModel.articlesQuery,
                        pageSize.x,
                        pageSize.y
                    )
                )
            }
        }

        // Compares against the count that includes the loading row: with a search limit of 20 and
        // 40 items plus that row, itemCount is 41, and binding any position above 31 starts a
        // load.
        if (position > itemCount - prefetchDistance / 2) {
            if (hasMore) {
                with(viewModel.searchRepository.requestState) {
                    // A Stale value is what this block writes before starting a request, so a bind
                    // that finds one does not start a second request.
                    if (resultLiveData.value is Resource.Stale<*>) {
                        return
                    }

                    val data = resultLiveData.value?.data?.newspapers?.data
                    // Loads more only from a cached, non-empty result; the returned newspapers are
                    // merged with the loaded ones by set union, so [A, B] then [B, C] gives [A, B,
                    // C], and the merged result is observed on the main thread.
                    if (resultLiveData.value?.fromCache == true && data?.isNotEmpty() == true) {
                        val staleResult = resultLiveData.value?.let { Resource.toStale(it, null, true, 1, null) }
                        if (staleResult != null) {
                            resultLiveData.value = staleResult
                        }

                        // The offset is the count already loaded. Only the first service is used,
                        // and an empty service list throws here.
                        searchObserver = to.r(searchRepository.search(
                            filter.services[0],
                            filter.query ?: "",
                            data.size,
                            sorting
                        ), ResultMapper(filter, this, 3))
                            .map { next ->

                                (next as PublicationsSearchResult).copy(newspapers = Resource.Success(
                                    (data union next.newspapers.data.orEmpty()).toList(),
                                    next.newspapers.fromCache
                                ))
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(
                                no.g_2(MultiConsumer(this, staleResult, data, 4), DispatchingCallback(this, staleResult, 9))
                            )
                    }
                }
            }
        }
    }

    /**
     * The cast holds because onCreateViewHolder wraps every view type in SortOptionsHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder2(holder as SortOptionsHolder, position)
    }

    override fun getItemViewType(position: Int): Int {
        // Any position past the submitted items is the trailing loading row.
        return if (position < super.getItemCount())
            getItem(position).type
        else
            16
    }

    /**
     * Unknown view types throw, so every type that the items report must be 4, 16 or 25.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            4 -> {
                val thumbnailView = ThumbnailView(parent.context, null)
                val matchParent = if (fillHeight)
                    ViewGroup.LayoutParams.MATCH_PARENT
                else
                    ViewGroup.LayoutParams.WRAP_CONTENT
                thumbnailView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    matchParent
                )
                SortOptionsHolder(thumbnailView)
            }
            16 -> {
                SortOptionsHolder(
                    Config.layoutInflater(parent)
                        .inflate(R.layout.pr_loading_cell, parent, false)
                )
            }
            25 -> {
                SortOptionsHolder(
                    Config.layoutInflater(parent)
                        .inflate(R.layout.sorting_item, parent, false)
                )
            }
            else -> throw IllegalArgumentException("SearchResultsPublicationsAdapter.createView invalid viewType $viewType")
        }
    }


    /**
     * With 20 items this returns 21 while hasMore is true and 20 once it is false; an empty list
     * returns 0 whatever hasMore is, so a loading row never appears on its own.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        return if (itemCount > 0) {
            itemCount + if (hasMore) {
                1
            } else {
                0
            }
        } else {
            0
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val view = holder as SortOptionsHolder
        super.onViewRecycled(holder)

        // Rows of view type 25, inflated from the sorting_item layout, are not reset.
        if (view.getItemViewType() != 25) {

            val itemView = view.itemView

            if (itemView is ThumbnailView) {
                itemView.resetThumbnail()
            }
        }
    }
}
