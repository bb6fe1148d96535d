/*
 * Shows similar articles for one article inside a flow router. The article captured by setArticle
 * becomes the content provider of a child fragment added in onViewCreated, after the flow switches
 * to similar mode with a fade-out. Submitted comments go to this fragment's handleComment.
 */
package app.articles

import android.os.Bundle
import android.view.View
import app.article.DataProviderFragment
import app.article2.Article
import commentsmodel.ArticleActionInfo
import app.content.ContentHandler
import app.reading.articlepopup.ArticleViewMode
import androidx.transition.Fade
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

class SimilarArticlesFragment : FlowRouterFragment() {

    companion object {

    }

    private var article: Article? = null

    override fun setArticle(article: Article?) {
        super.setArticle(article)
        this.article = article
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContentHandler(object : ContentHandler {
            override fun submitComment(article: Article?, comment: ArticleActionInfo) {
                this@SimilarArticlesFragment.handleComment(article, comment)
            }
        })

        applyFlowMode(ArticleViewMode.Similar, Fade(Fade.OUT))
        // The article stays null until setArticle is called. If it is still null when the view is
        // created, no child fragment is added.
        article?.let {
            addFragment(DataProviderFragment().apply {
                contentProvider = it
            })
        }
    }
}
