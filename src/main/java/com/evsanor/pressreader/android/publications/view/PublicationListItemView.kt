/*
 * Fills a thumbnail list row from an ItemModel. It rebinds the inherited thumbnail and ribbon
 * first, then sets the title, the optional date, the smart-layout badge and the download progress,
 * and attaches click handlers last. The date and badge have their visibility set both ways, so a
 * reused row shows nothing left from an earlier model.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.download.ui.ItemModel
import app.model.newspaper.DateSection
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

open class PublicationListItemView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {
    override val layoutId: Int
        get() = R.layout.publication_list_item_view

    final override fun checkThumbnailSize() {
        super.checkThumbnailSize()
        // Replaces any layout params set before, so the row always fills its parent's width and
        // takes its content's height.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(model: ItemModel) {
        resetThumbnail()
        bindThumbnail(model)
        updateRibbon(model)

        findViewById<TextView>(R.id.title).text = model.title()

        // Rows whose source is a DateSection show no date. The else branch has to set VISIBLE
        // again, or a reused row would keep a hidden date.
        if (model.source is DateSection) {
            findViewById<TextView>(R.id.date).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.date).visibility = View.VISIBLE
            findViewById<TextView>(R.id.date).text =
                model.dateText(context)
        }

        findViewById<View>(R.id.smart_layout_icon).visibility =
            if (model.isSmartLayout()) View.VISIBLE else View.GONE

        findViewById<DownloadProgressView>(R.id.download_progress).run {
            visibility = View.VISIBLE
            bind(model.createStateHolder())
        }

        // The row body gets a listener built with true. The title and date share one built with
        // false, which takes the place of the row's listener for taps on those texts.
        setOnClickListener(model.dispatch(true, this))
        val textClickListener = model.dispatch(false, this)
        findViewById<TextView>(R.id.title).setOnClickListener(textClickListener)
        findViewById<TextView>(R.id.date).setOnClickListener(textClickListener)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
