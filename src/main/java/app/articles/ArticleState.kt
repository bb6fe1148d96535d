package app.articles

import app.article2.Article

/** What the article pager shows: the articles loaded so far, a replaced list, or a page move. */
sealed class ArticleState {
    class Loaded(val articles: List<Article>) : ArticleState()
    class Updated(val articles: List<Article>) : ArticleState()
    class PageChanged(val from: Int, val to: Int) : ArticleState()
    object Idle : ArticleState()
}
