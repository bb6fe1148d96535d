package app.articles

import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.databinding.ArticleContentBinding

/**
 * Runs after the pager has handled a page change: the page left is scrolled back to its top, and
 * the article now shown is tracked together with how it was reached ("navigate" or "swipe").
 */
class ScrollRunnable(
    private val fragment: ArticleFragment,
    private val binding: ArticleContentBinding,
    private val articleLoadFrom: String,
    private val toPage: Int,
    private val last: Int
) : Runnable {
    override fun run() {
        if (toPage == last || !fragment.isAdded) return
        val pages = binding.viewPager.getChildAt(0) as? RecyclerView
        (pages?.findViewHolderForAdapterPosition(last) as? ArticleFragment.ArticleAdapter.ArticleViewHolder)
            ?.articleView?.scrollContainer?.scrollTo(0, 0)
        val article = fragment.viewModel.currentArticle
        fragment.analyticsTracker.track(fragment.requireActivity(), article)
        fragment.analyticsTracker.trackEvent("Article", "open", article.id, articleLoadFrom)
    }
}
