/*
 * Shows one article in a fragment. onAttach passes the article to the view model and starts a
 * background fetch of the related articles it refers to but does not hold. onViewCreated builds an
 * ArticleDetailsView, wires an anonymous ArticleDetailsPresenter to it and loads the view model's
 * article. Presenter callbacks navigate through pageController and dialogRouter, and related
 * stories are rebound whenever the view model emits its event while the view is resumed. The
 * presenter and the details view live from onViewCreated to onDestroyView.
 */
package app.flow.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.article2.Article
import app.core.Resource
import app.core.locator.AppComponentImpl
import app.core.locator.AppContainer
import app.reading.articlepopup.ArticleDetailsPresenter
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.RelatedStoriesListener
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import au.com.pacificmags.digital.diabeticliving.R
import io.reactivex.schedulers.Schedulers
import `is`.c0
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.min

class ArticleDetailsFragment : BaseController() {

    private lateinit var articleDetailsView: ArticleDetailsView
    /**
     * Created in onViewCreated and set back to null in onDestroyView, so every use goes through a
     * safe call.
     */
    private var articleBinder: ArticleDetailsPresenter? = null

    /**
     * Must be set before the fragment attaches. onAttach copies it into the view model, and when
     * it is null no article is passed on and no related fetch starts.
     */
    var article: Article? = null
    /**
     * Created lazily on first read, with viewModelProvider as its factory. Reading it before
     * viewModelProvider is assigned throws, because the lateinit is still unset.
     */
    private val viewModel: FlowController by viewModels { viewModelProvider }
    lateinit var viewModelProvider: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory is assigned only when c0.p1 is non-null, and this must happen before the
        // first read of viewModel just below.
        c0.p1?.let {
            viewModelProvider = (it as AppComponentImpl).viewModelFactoryProvider.get()
        }
        article?.let { article ->
            val viewModel = viewModel
            viewModel.article = article
            // Fetch the related articles that are referenced but not loaded yet
            if ((article.related?.size ?: 0) < (article.sections?.size ?: 0)) {
                val repository = viewModel.articleRepository
                // Using a set means an id that appears in several sections is requested only once.
                // For example, 2 related articles and 5 sections with ids a, b, a, c, d give 4
                // ids, and the result then replaces the whole related list.
                val ids = HashSet<String>()
                for (ref in article.sections) {
                    ids.add(ref.articleId)
                }
                // The subscription is held in the view model's disposables. The work is subscribed
                // on the io scheduler and no observeOn follows, so the success callback runs on
                // the thread that emits the result.
                viewModel.disposables.add(
                    repository.getArticles(ids, repository.getDefaultService())
                        .map { related -> article.related = ArrayList(related) }
                        .subscribeOn(Schedulers.io())
                        .subscribe({ viewModel.onRelatedArticlesLoaded() }, { })
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full-width mode hides the side padding views, stretches the card to the parent's width,
        // removes its top and bottom margins and squares its corners.
        if (AppContainer.get().config().settings.fullWidthArticles) {
            view.findViewById<View>(R.id.article_card_view_padding_left)?.visibility = View.GONE
            view.findViewById<View>(R.id.article_card_view_padding_right)?.visibility = View.GONE
            view.findViewById<CardView>(R.id.article_card_view_wrapper)?.apply {
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
                (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
                radius = 0f
            }
        }
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val bottomToolBarView = view.findViewById<View>(R.id.bottom_toolbar)
        // The details view is built in code and added to root_frame_view rather than inflated from
        // the layout.
        articleDetailsView = ArticleDetailsView(requireContext(), null, toolbar, bottomToolBarView, this)
        view.findViewById<FrameLayout>(R.id.root_frame_view).addView(articleDetailsView)

        // Deferred with post so that the coordinator is set up only once the view has been
        // attached.
        articleDetailsView.post {
            articleDetailsView.setupCoordinator(toolbar)
        }
        view.findViewById<View>(R.id.background_view)?.setOnClickListener {
            dialogRouter?.closeArticle(article, true, true)
        }
        view.findViewById<AnimatedPagePreview>(R.id.page_preview)?.setOnClickListener {
            pageController.openPageClick(dialogRouter, article = article)
        }

        // Views are passed as lambdas, so the presenter looks them up each time it needs them
        // instead of keeping references.
        articleBinder = object : ArticleDetailsPresenter(
            this,
            { articleDetailsView },
            { view.findViewById<ArticleToolsBlock>(R.id.article_tools_block) },
            null,
            { view.findViewById<AnimatedPagePreview>(R.id.page_preview) }
        ) {
            // Updates the badge first, then rebinds the presenter to the article passed in.
            override fun onTranslationChanged(resource: Resource<Boolean>?, article: Article) {
                articleDetailsView.setTranslationBadge(resource)
                articleBinder?.setCurrentArticle(article)
            }

            override fun onRelatedStoryClick(article: Article) = pageController.openArticleFragment(dialogRouter, article)
            override fun onSignIn(article: Article) = pageController.openSignIn(dialogRouter)
            override fun onSectionClick(section: HomeFeedSection?) = pageController.openHomeSection(dialogRouter, section)
            override fun onLoginRequired(article: Article) = pageController.openSignIn(dialogRouter)
            override fun onPaywall(article: Article) = pageController.openPaymentOptions(dialogRouter, null)
            override fun onArticleClick(article: Article, x: Int, y: Int, view: View) = onRelatedStoryMenu(article, x, y, view)
            // These handlers use the presenter's currentArticle, not the fragment's article field.
            override fun onTranslationInfoClick() = showTranslationDialog(currentArticle)
            override fun onTranslationBadgeClick() = showTranslationDialog(currentArticle)
            override fun onCommentsClick() = pageController.showComments(requireContext(), currentArticle, null, false, null)
            override fun onMoreArticlesClick() = showNewspaperInfo(currentArticle)
        }
        // Reload the related stories whenever the view model signals it while the view is resumed
        val events = viewModel.events
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                events.collectLatest {
                    when (it) {
                        // Only this event is handled, and any other emitted value is ignored.
                        FlowEventSource.Instance.instance -> {
                            // The width is the smaller of the two values. For example, an
                            // imageMaxWidth of 1200 and an articleMaxWidth of 800 bind at 800.
                            val imageMaxWidth = articleDetailsView.imageMaxWidth
                            articleDetailsView.relatedStories.bindStories(
                                articleDetailsView.article.related,
                                min(imageMaxWidth, ArticleDetailsView.articleMaxWidth),
                                RelatedStoriesListener(articleDetailsView)
                            )
                        }
                    }
                }
            }
        }
        // Loads the article held by the view model, which outlives the view, rather than the
        // fragment's article field.
        articleBinder?.loadArticle(viewModel.article)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.article_view, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the presenter's popup, and nothing happens when the presenter or the popup
        // is absent.
        articleBinder?.popupPresenter?.popup?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Both view sets are released before super.onDestroyView. Clearing articleBinder
        // afterwards makes later articleBinder?. calls do nothing.
        articleDetailsView.release()
        articleBinder?.releaseViews()
        articleBinder = null
        super.onDestroyView()
    }

    companion object
}
