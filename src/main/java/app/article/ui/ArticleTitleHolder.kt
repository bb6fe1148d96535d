/*
 * Lays out an article card where the title sets how much room the subtitle gets. The title is
 * measured at the card width, and the subtitle gets whatever is left of a four-line budget. The
 * subtitle is registered with TextSizer on bind and unregistered on recycle.
 */
package app.article.ui

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import config.Config
import feed.ArticleEntry
import layout.ArticleLayoutManager
import app.layout.TextSizer
import listeners.ArticleListener2
import params.ExtraParams
import app.reading.articlepopup.ArticleViewMode
import kotlin.math.max
import kotlin.math.min

class ArticleTitleHolder(view: View) : ArticlePreviewHolder(view) {

    override fun onViewRecycled() {
        super.onViewRecycled()

        subtitleView?.let { TextSizer.unregister(it) }
    }

    override fun bind(item: ArticleEntry, listener: ArticleListener2, extra: ExtraParams?, layoutManager: ArticleLayoutManager, mode: ArticleViewMode) {
        super.bind(item, listener, extra, layoutManager, mode)

        val article = item.article
        // This removes 32 dp from the entry width. A result of zero or less skips all line
        // fitting, so the views keep what the base bind set.
        val width = item.width - (32 * Config.density).toInt()

        if (width > 0) {
            // Title and subtitle share at most four lines
            val titleString = article.getTitle(true)?.text ?: ""
            val staticLayout = StaticLayout(titleString, titleView.paint, width, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, true)
            val maxTitleLines = min(4, staticLayout.lineCount)
            titleView.setMaxLines(maxTitleLines)

            subtitleView?.let { subtitleLabel ->
                val maxSubtitleLines = max(0, 4 - staticLayout.lineCount)
                subtitleLabel.visibility = if (maxSubtitleLines <= 0) View.GONE else View.VISIBLE
                subtitleLabel.maxLines = maxSubtitleLines

                TextSizer.register(subtitleLabel)
                subtitleLabel.text = if (maxSubtitleLines > 0) article.summary else null
            }
        }
    }

    override fun isHeightFixed() = false

    companion object {
        const val defaultFlags = 0
    }
}
