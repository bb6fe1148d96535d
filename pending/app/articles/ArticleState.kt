package app.articles

import app.article2.Article

/** What the article pager shows: the articles loaded so far. */
sealed class ArticleState {
    class Loaded(val articles: List<Article>) : ArticleState()
}
