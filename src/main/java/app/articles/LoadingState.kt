package app.articles

/** Loading progress of the article pager's content; Done switches it to single-article mode. */
sealed class LoadingState {
    object Done : LoadingState()
}
