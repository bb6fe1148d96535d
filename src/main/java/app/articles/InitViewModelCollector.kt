/*
 * Drives ArticleFragment from a flow of ArticleState. Collection starts each time the owner
 * reaches RESUMED and stops when it drops below that state. Because collectLatest is used, a new
 * state that arrives while the previous one is still being applied cancels that work.
 */
package app.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class InitViewModelCollector(private val lifecycleOwner: LifecycleOwner,
                             private val flow: Flow<ArticleState>,
                             private val fragment: ArticleFragment) {

    // Applies article state updates to the fragment while it is resumed.
    suspend fun collect() = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collectLatest {
            when (it) {
                is ArticleState.Loaded -> {
                    fragment.run {
                        setArticles(it.articles)
                        // The pager jumps to the view model's index without animation.
                        // onPageChanged then gets that same index as both from and to, so the
                        // swipe handler also runs for the first page shown.
                        articleContent.viewPager.setCurrentItem(viewModel.currentIndex, false)
                        onPageChanged(viewModel.currentIndex, viewModel.currentIndex)
                    }
                }
                is ArticleState.Updated -> {
                    fragment.run {
                        // Updated only replaces the list and leaves the pager position as it is.
                        setArticles(it.articles)
                    }
                }
                is ArticleState.PageChanged -> {
                    fragment.run {
                        onPageChanged(it.from, it.to)
                    }
                }
                ArticleState.Idle -> Unit
            }
        }

    }
}
