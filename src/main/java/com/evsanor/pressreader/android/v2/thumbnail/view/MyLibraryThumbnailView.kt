/*
 * Grid thumbnail for a library item, extending ThumbnailView with a selection frame, long-press
 * handling and subscriptions to the item's selection and error streams. Subscriptions made in bind
 * last until resetThumbnail clears them. The init block runs after ThumbnailView's constructor, so
 * views inflated there can already be found.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback
import config.Config
import io.a_2 as DisposableBag
import listeners.ThumbnailLongClickListener
import app.download.ui.ItemModel
import app.download.ui.LibraryItemViewModel
import app.bundles.ResultConsumer

class MyLibraryThumbnailView(context: Context, attrs: AttributeSet?) :
    ThumbnailView(context, attrs) {

    private val subscriptions = DisposableBag()

    /**
     * Uses the same 2 dp frame padding as the list row, for example 2 px at density 1, and no
     * padding when false.
     */
    var usingSelectionFrame: Boolean = false
        set(value) {
            field = value
            val padding = if (value) (2 * Config.density).toInt() else 0
            findViewById<View>(R.id.thumbnail_frame).setPadding(
                padding,
                padding,
                padding,
                padding
            )
        }

    init {
        if (Config.isSmallScreen()) {
            findViewById<LinearLayout>(R.id.root_view).gravity = Gravity.LEFT
        }
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again
        // as sp.
        findViewById<TextView>(R.id.date).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.bookmark_thumbnail_date_size).toFloat()
        )
    }

    override fun bind(model: ItemModel) {
        super.bind(model)
        // Throws ClassCastException for any model that is not a LibraryItemViewModel.
        val libraryModel = model as LibraryItemViewModel
        setOnLongClickListener(
            ThumbnailLongClickListener(libraryModel)
        )
        subscriptions.add(libraryModel.selectedItemsSubject.subscribe(DispatchingCallback(this, 11)))
        subscriptions.add(libraryModel.errorSubject.subscribe(ResultConsumer(this, model, 11)))
    }

    override fun resetThumbnail() {
        super.resetThumbnail()

        subscriptions.clear()
    }

    companion object {
        @JvmField
        val defaultState = 0
    }
}
