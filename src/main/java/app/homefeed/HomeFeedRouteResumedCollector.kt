/*
 * Reacts to last-token events while the owner is resumed. A `LoadToken` event may open the home
 * destination, record an analytics event and rebuild the feed. A `LastTokenProvided` event finds
 * the first adapter row whose article id equals the token and scrolls forward to it.
 */
package app.homefeed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feed.ArticleEntry
import app.navigation.Navigator
import app.routing.ContextUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeFeedFragment.collectHomeFeedRouteWhenResumed(
    lifecycleOwner: LifecycleOwner,
    lastTokenFlow: Flow<LastTokenEvent>
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Each event is handled synchronously, so `collectLatest` never cuts a handler short.
        lastTokenFlow.collectLatest { event -> onAppRoute(event) }
    }
}

/** LoadToken may open the home destination; a provided token scrolls the feed to its article. */
fun HomeFeedFragment.onAppRoute(event: Any?) {
            // `LoadToken` is matched by equality with its single instance and returns early, so
            // the `when` below sees only other events.
            if(event == LastTokenEvent.LoadToken.INSTANCE){
                val settings =  viewModel.userSettings
                // The flag defaults to false. Unless it is set, a `LoadToken` event does nothing.
                if (settings.prefs.getBoolean("DESTINATION_SCREEN_HOME", false)) {
                    ContextUtils(requireContext()).navigateTo(
                        dialogRouter,
                        "DESTINATION_SCREEN_HOME"
                    )
                    viewModel.dispatch(
                        AnalyticsTrackEvent.TrackAnalyticsEvent(
                            Navigator.ProductFeature.PersonalizationCompleted,
                            Navigator.DialogAction.Presented,
                            Navigator.NavigationTab.ForYou
                        )
                    )
                    // The feed is rebuilt only after navigating and recording the analytics event.
                    setUpFeed()
                }
                return
            }
            when (event) {
                is LastTokenEvent.LastTokenProvided ->{
                    val lastToken: String = event.lastToken
                    if (lastToken.isNotEmpty()) {
                        // -1 marks "no matching article"; an empty token skips the search
                        // entirely.
                        var index: Int = -1
                        // A linear scan that stops at the first match; rows that are not
                        // `ArticleEntry`, or that have a null article, are skipped.
                        for (i in 0 until adapter.itemCount) {
                            val pr = adapter.itemAt(i) as? ArticleEntry
                            val article = pr?.article
                            if (article != null && lastToken == article.id) {
                                index = i
                                break
                            }
                        }
                        // Scrolls only forward. With the first visible row at 8, a match at 12
                        // scrolls and a match at 5 is ignored.
                        if (index >= 0 && index > layoutManager.findFirstVisibleItemPosition()) {
                            when (val lm: RecyclerView.LayoutManager? = recyclerView?.getLayoutManager()) {
                                is LinearLayoutManager -> {
                                    // An offset of 0 puts the article's top edge at the top of the
                                    // list. Other layout managers only bring the row into view,
                                    // and a null `recyclerView` means no scroll.
                                    lm.scrollToPositionWithOffset(index, 0)
                                }
                                else -> {
                                    lm?.scrollToPosition(index)
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
}
