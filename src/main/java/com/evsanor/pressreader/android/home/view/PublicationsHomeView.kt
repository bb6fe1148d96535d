package com.evsanor.pressreader.android.home.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import app.account.ClickDispatcher
import app.hub2.BasePublicationAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.NewspaperListItemFactory
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView

/** The home feed's row of publications; a click on the row goes to the listener. */
class PublicationsHomeView(context: Context, attrs: AttributeSet?) : PublicationsSectionView(context, attrs) {
    interface Listener {
        fun onClick(view: View)
        fun onLongClick(view: View)
    }

    var listener: Listener? = null
    /** The row shows the issues of one title, so their titles and dates show under them. */
    var isSingleTitle = false
    /** The filter the row's publications were chosen by. */
    var idObject: NewspaperFilter? = null

    init {
        setOnClickListener(ClickDispatcher(this, 8))
        setOnLongClickListener { listener?.onLongClick(it); listener != null }
    }

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): BasePublicationAdapter =
        NewspaperListItemFactory(baseUrl, pageSize, mode, subscription).apply { showTitles = haveIssues }

    fun bindPublications(publications: List<HubItemView<*>>, channelUuid: String, savedState: Parcelable?, filter: NewspaperFilter.Mode) {
        haveIssues = isSingleTitle
        baseUrl = channelUuid
        mode = filter
        showItems(publications, null, savedState)
    }
}
