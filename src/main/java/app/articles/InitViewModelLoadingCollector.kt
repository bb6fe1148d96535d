/*
 * While the owner is resumed, watches a LoadingState flow. On Done it puts ArticleFragment into
 * single-article mode and clears its details view, and it ignores every other state.
 */
package app.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class InitViewModelLoadingCollector(private val lifecycleOwner: LifecycleOwner,
                                    private val flow: Flow<LoadingState>,
                                    private val fragment: ArticleFragment) {
    suspend fun collect() = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collectLatest {
            when (it) {
                is LoadingState.Done -> {
                    fragment.run {
                        // Collection restarts on each resume, so Done is applied again whenever
                        // the flow delivers it again.
                        singleArticleMode = true
                        articleDetailsView = null
                    }
                }

                else -> {
                    // no op
                }
            }

        }
    }
}
