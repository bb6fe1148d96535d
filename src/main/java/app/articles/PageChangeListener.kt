package app.articles

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Makes the selected pager page the article on show and lets the fragment follow the move. */
class PageChangeListener(private val fragment: ArticleFragment) : ViewPager2.OnPageChangeCallback() {
    private var last = -1

    override fun onPageSelected(position: Int) {
        val from = if (last < 0) position else last
        last = position
        // In single-article mode the one page is the article the pager opened with.
        if (!fragment.singleArticleMode) fragment.viewModel.currentIndex = position
        fragment.onPageChanged(from, position)
        fragment.articleDetailsView = ((fragment.articleContent.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) as? ArticleFragment.ArticleAdapter.ArticleViewHolder)?.articleView
        fragment.navigated = false
    }
}
