/*
 * Binds an article preview for the similar-articles list, with its own background and layout
 * listeners on the title and subtitle. Each bind first removes the listeners the previous bind
 * added. It then creates new ones tied to this item, each holding its own fresh LayoutBounds.
 */
package app.article.ui

import android.view.View
import app.article2.ArticleRegion
import feed.ArticleEntry
import layout.ArticleLayoutManager
import app.layout.TextSizer
import listeners.ArticleListener2
import params.ExtraParams
import app.reading.articlepopup.ArticleViewMode
import androidx.core.content.res.ResourcesCompat
import au.com.pacificmags.digital.diabeticliving.R
import kotlin.jvm.internal.Ref

class SimilarArticlesHolder(view: View) : ArticlePreviewHolder(view) {

    private var previewLayoutListener: LibraryPresenter? = null
    private var fullLayoutListener: SubtitleLayoutListener? = null
    private var titleAttachListener: TitleAttachListener? = null

    override fun onViewRecycled() {
        super.onViewRecycled()

        TextSizer.unregister(titleView)
    }

    override fun bind(item: ArticleEntry, listener: ArticleListener2, extra: ExtraParams?, layoutManager: ArticleLayoutManager, mode: ArticleViewMode) {
        super.bind(item, listener, extra, layoutManager, mode)

        backgroundView?.background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.search_results_article_similar_background, null)

        // Removal has to come before the fields are reassigned. After that the old listener
        // references are gone and could no longer be removed.
        titleView.removeOnAttachStateChangeListener(titleAttachListener)
        titleView.removeOnLayoutChangeListener(previewLayoutListener)
        subtitleView?.removeOnLayoutChangeListener(fullLayoutListener)

        previewLayoutListener = LibraryPresenter(Ref.ObjectRef<ArticlePreviewHolder.LayoutBounds>().also { it.element = ArticlePreviewHolder.LayoutBounds() }, this, item)

        subtitleView?.also {
            fullLayoutListener = SubtitleLayoutListener(Ref.ObjectRef<ArticlePreviewHolder.LayoutBounds>().also { it.element = ArticlePreviewHolder.LayoutBounds() }, this, item)
            it.addOnLayoutChangeListener(fullLayoutListener)
        }

        titleAttachListener = TitleAttachListener(this)
        titleView.addOnAttachStateChangeListener(titleAttachListener)
        titleView.addOnLayoutChangeListener(previewLayoutListener)
        // The title is capped at five lines.
        titleView.setMaxLines(5)
    }

    /**
     * This card has a fixed height, never reports its title as truncated and is not clickable.
     */
    override fun isHeightFixed() = true

    /**
     * The image view's current layout params are returned whatever the position or region.
     */
    override fun getImageLayoutParams(position: Int, bestImage: ArticleRegion) = imageView?.layoutParams

    override fun isTitleTruncated() = false

    override fun isClickable() = false

    companion object
}
