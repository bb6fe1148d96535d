/*
 * Shows a horizontal row of downloaded issues, or a centred placeholder text when the list is
 * empty. bind subscribes to the model's list, and show() switches between the row and the
 * placeholder on each emitted list. When the view is detached, the subscriptions and every bound
 * row are torn down and a rebind is marked. When it is attached again, bind runs once more with
 * the model kept in the adapter. Each row's thumbnail gets its own LibraryItemViewModel, which
 * follows the model's selection and loading streams.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.RadioItem
import app.download.ui.LibraryItemViewModel
import app.issues.IssuesViewModel
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView
import io.a_2
import pagesets.ImageServer
import schedulers.SchedulerProvider
import streams.EventStream

/** The row of downloaded issues: their thumbnails side by side, or a placeholder while there are none. */
class DownloadedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Pixels added to a stored list height for the captions under the thumbnails. */
    @JvmField var heightOffset = resources.getDimensionPixelOffset(R.dimen.thumbnail_control_bar_height)
    private val subscriptions = a_2()
    /**
     * The adapter receives the same subscriptions object that bind and detach call d() on.
     */
    private val adapter = DownloadsAdapter(subscriptions)
    private val downloadsList = RecyclerView(context)
    /**
     * This is set on detach and consumed on attach, so a view that was never detached does not
     * bind twice.
     */
    private var needsRebind = false

    init {
        addView(TextView(context).apply {
            id = R.id.downloads_placeholder
            gravity = Gravity.CENTER
            setText(R.string.my_downloads)
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The list is added after the placeholder, so it is drawn on top; show() keeps only one of
        // the two visible.
        downloadsList.id = R.id.downloads_recycler_view
        downloadsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        downloadsList.adapter = adapter
        addView(downloadsList, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Shows the model's downloaded issues and follows its list as it changes. */
    fun bind(model: IssuesViewModel) {
        // d() is called before the new subscription is added, the same call that detach makes, so
        // repeated binds go through the same reset.
        subscriptions.d()
        adapter.model = model
        val width = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        // The cell width in pixels is passed along with 1 and 0; each emitted list is handled by
        // show() on the main thread.
        subscriptions.add(model.load(width, 1, 0).observeOn(SchedulerProvider.mainThread()).subscribe { show(it) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val model = adapter.model
        // The rebind needs both a prior detach and a model from an earlier bind. The flag is
        // cleared first, so bind runs once per reattach.
        if (needsRebind && model != null) {
            needsRebind = false
            bind(model)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscriptions.d()
        // clearRows reaches rows that are still on screen; those rows are never passed to
        // onViewRecycled.
        adapter.clearRows()
        needsRebind = true
    }

    private fun show(items: List<*>) {
        val hasItems = items.isNotEmpty()
        // For example, 0 items shows the placeholder and hides the list, while 3 items hides the
        // placeholder and shows the 3 thumbnails.
        findViewById<View>(R.id.downloads_placeholder).visibility = if (hasItems) GONE else VISIBLE
        downloadsList.visibility = if (hasItems) VISIBLE else GONE
        // On an empty list, adapter.items keeps the previous rows; they are only hidden.
        if (hasItems) {
            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }

    class DownloadsAdapter(@JvmField val subscription: a_2) : RecyclerView.Adapter<DownloadsAdapter.ViewHolder>() {
        @JvmField var items: List<*> = emptyList<Any>()
        var model: IssuesViewModel? = null
        /**
         * This holds every holder bound while a model was set, so that clearRows can reset them on
         * detach.
         */
        private val boundHolders = HashSet<ViewHolder>()

        class ViewHolder(@JvmField val thumbnail: MyLibraryThumbnailView) : RecyclerView.ViewHolder(thumbnail) {
            @JvmField val subscriptions = a_2()
        }

        fun clearRows() {
            boundHolders.forEach { it.subscriptions.d() }
            boundHolders.clear()
        }

        override fun onViewRecycled(holder: ViewHolder) {
            holder.subscriptions.d()
            boundHolders.remove(holder)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(MyLibraryThumbnailView(parent.context, null))

        /** Each thumbnail follows the model's selection, and its edit mode while the model is loading. */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The holder's own subscriptions are reset before rebinding. With no model it returns
            // unbound and is not tracked.
            holder.subscriptions.d()
            val model = model ?: return
            boundHolders.add(holder)
            // Each item must be a RadioItem or the cast throws. The two EventStreams subscribe to
            // the model's selectedItems and loadingSubject only when they are consumed, and
            // forward every value.
            holder.thumbnail.bind(LibraryItemViewModel(
                items[position] as RadioItem, holder.subscriptions, ImageServer.current().value?.baseUrl.orEmpty(),
                model.thumbnailWidth, model.thumbnailHeight,
                EventStream { consumer -> model.selectedItems.subscribe { consumer.accept(it) } },
                EventStream { consumer -> model.loadingSubject.subscribe { consumer.accept(it) } }
            ))
        }
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
