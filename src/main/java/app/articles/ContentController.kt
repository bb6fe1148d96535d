/*
 * Routes the article pager's details-view callbacks to app screens. Sign-in, paywall and section
 * taps go to the fragment's pageController with its dialog or main router. Related stories open
 * through the popup presenter, and translation and comments act on currentArticle. The view, tools
 * block and preview are passed in as functions, so each callback reads the view on show at the
 * time it runs.
 */
package app.articles

import android.view.View
import app.article2.Article
import app.callbacks.BaseFeed
import app.core.Resource
import app.flow.ui.BaseController
import app.reading.articlepopup.ArticleDetailsPresenter
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock

/** The article pager's presenter: what its details views ask for goes to the navigator or the popups. */
class ContentController(
    fragment: BaseController,
    articleView: () -> ArticleDetailsView?,
    toolsBlock: () -> ArticleToolsBlock?,
    feed: BaseFeed?,
    preview: () -> AnimatedPagePreview?
) : ArticleDetailsPresenter(fragment, articleView, toolsBlock, feed, preview) {

    override fun onRelatedStoryClick(article: Article) {
        // The popup opens in text mode only when the details view on show is in TextView mode;
        // with no view the flag is false, and with no popup presenter the tap does nothing.
        popupPresenter?.openArticle(article, null, articleViewProvider.invoke()?.mode == app.reading.articlepopup.ArticleViewMode.TextView)
    }

    /**
     * A tap on an article opens the related-story menu at the tap's x and y instead of opening it.
     */
    override fun onArticleClick(article: Article, x: Int, y: Int, view: View) = onRelatedStoryMenu(article, x, y, view)

    override fun onSignIn(article: Article) = fragment.pageController.openSignIn(fragment.dialogRouter)

    /**
     * Login-required opens the same sign-in as onSignIn.
     */
    override fun onLoginRequired(article: Article) = fragment.pageController.openSignIn(fragment.dialogRouter)

    override fun onPaywall(article: Article) = fragment.pageController.openPaymentOptions(fragment.dialogRouter, null)

    override fun onSectionClick(section: HomeFeedSection) = fragment.pageController.openHomeSection(fragment.mainRouter, section)

    override fun onTranslationChanged(articleState: Resource<Boolean>, article: Article) {
        // With no details view on show the translation state is dropped.
        articleViewProvider.invoke()?.setTranslationBadge(articleState)
    }

    /**
     * The info link and the badge both open the translation dialog for the article on show.
     */
    override fun onTranslationInfoClick() = showTranslationDialog(currentArticle)

    override fun onTranslationBadgeClick() = showTranslationDialog(currentArticle)

    override fun onCommentsClick() {
        fragment.pageController.showComments(fragment.requireContext(), currentArticle, null, false, null)
    }

    /** More from the article's issue: it opens at the article's page. */
    override fun onMoreArticlesClick() = showNewspaperInfo(currentArticle)
}
