/*
 * Shows a swipeable pager of articles, one full-screen details view per item, with previous and
 * next arrows, a page preview, a bottom ad banner and a tools block for comment, bookmark, share,
 * menu, listen and translate. When initialArticle is set before attach, onAttach pulls
 * dependencies from the app component and seeds the shared ArticleViewModel with the feed,
 * service, start index and PDF controller, then publishes a first Loaded state. bindContent builds
 * the ContentController, the adapter and the page-change callback. It also collects the view
 * model's article and page-event flows while the view is started, feeding setArticles and
 * updateNavigationArrows. View mode and translation are read from fragment arguments, and
 * rightToLeft swaps which way each arrow moves.
 */
package app.articles

import android.content.Context
import android.content.Intent
import android.os.Build
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import ad.AdPosition
import ad.AdPlacement
import ad.Advertisement
import app.ads.AdvertisementViewBuilder
import app.article.actions.ArticleActions
import app.article2.Article
import app.callbacks.CachedProvider
import app.callbacks.BaseFeed
import app.callbacks.CollectionItemsFeed
import app.callbacks.IssueFeed
import app.callbacks.StaticFeedProvider
import config.Config
import app.core.locator.AppContainer
import app.di.AppComponent
import app.di.ComponentProvider
import app.flow.ui.BaseBindingFragment
import app.navigation.AnalyticsManager
import app.navigation2.AppNavigator
import params.ExtraParams
import app.reading.articlepopup.ArticleTranslationHost
import app.reading.articlepopup.ArticleViewMode
import app.resources.TranslationLanguages
import insets.applyInsets
import app.util.getDisplaySize
import app.util.gone
import app.util.show
import com.evsanor.pressreader.android.databinding.ArticleContentBinding
import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Acts as ArticleTranslationHost by passing the translation language and requests on to
 * articleDetailsView.
 */
class ArticleFragment : BaseBindingFragment<FragmentArticleviewBinding>(), ArticleTranslationHost
{
    companion object {}

    // These four are assigned in onAttach, so reading any of them before the fragment is attached
    // throws UninitializedPropertyAccessException.
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var advertisementFramework: AdvertisementViewBuilder
    lateinit var adsRepository: AdManager
    lateinit var analyticsTracker: AnalyticsManager

    // Stays null until bindContent runs, which is why the tool and translation callbacks reach it
    // through safe calls.
    var contentController: ContentController? = null
    // initialArticle, source and pdfController_ are read only in onAttach, so they take effect
    // only if they are set before the fragment is attached.
    var initialArticle: Article? = null
    var source: BaseFeed? = null
    @JvmField var pdfController_: ExtraParams? = null

    // When true, setArticles ignores the list it receives and shows only the view model's current
    // article.
    var singleArticleMode = false
    // Taken from the current article's issue layout in bindContent, and false when the article has
    // no layout.
    var rightToLeft = false
    // While this is null, the translation methods at the end of the class do nothing, and the
    // language query returns an empty string.
    var articleDetailsView: ArticleDetailsView? = null

    // Filled from the source collection's name in bindContent before the adapter is attached, so
    // every details view created by onCreateViewHolder receives it.
    private var explicitHashtag: String? = null
    private var currentArticleKey: String? = null
    // Passed to the tools block on each page change, and set true only once bindContent has run.
    private var articleLoaded = false

    // Created lazily through the injected factory, so its first access has to come after onAttach
    // assigns viewModelProvider.
    val viewModel: ArticleViewModel by viewModels { viewModelProvider }

    // Selects the label that onPageChanged reports: "navigate" while true and "swipe" while false.
    // scrollByPages sets it before moving the pager.
    var navigated = true

    private val appSettings = AppContainer.getInstance().appConfiguration()

    // Resolves through binding, so it can only be used while the fragment's view binding exists.
    val articleContent: ArticleContentBinding get()  { return binding.articleContent }

    /**
     * Receives articles from the presenter
     */
    fun setArticles(articles: List<Article>)
    {
        // The adapter replaces its whole list on each call rather than merging with the previous
        // contents.
        val newArticles = articles
        val ap = articleContent.viewPager.adapter as? ArticleAdapter
        // Before bindContent attaches an adapter, the incoming list is dropped, but the arrows are
        // still refreshed below.
        if(ap != null)
        {
            ap.articles.clear()
            // In single-article mode the adapter holds exactly one item, the current article,
            // whatever the presenter sent.
            val article = viewModel.currentArticle
            if(singleArticleMode)
            {
                ap.articles.add(article)
            }
            else
            {
                ap.articles.addAll(newArticles)
            }
            // The whole list changed, so every page is rebound instead of applying targeted item
            // updates.
            ap.notifyDataSetChanged()
        }

        updateNavigationArrows()
    }

    // Receives the previous and new pager positions. The sign of their difference gives the
    // direction: from 3 to 4 the direction is 1, so the preview moves forward, and from 4 to 4 it
    // is 0, so no animation plays.
    fun onPageChanged(last: Int, toPage: Int)
    {
        val binding = articleContent
        val direction = toPage - last
        val articleLoadFrom = if(navigated) "navigate" else "swipe"
        val issue = viewModel.currentArticle.issue
        // A toolbar pushed down by a positive translationY counts as a hidden preview, so the page
        // is swapped without animation.
        val toolbarShifted = binding.bottomToolbar.translationY > 0f
        if(issue != null)
        {
            // On small screens the page preview is not shown for these modes
            val previewSuppressed = !Config.isLargeScreen() &&
                    arrayOf(ArticleViewMode.TopNews, ArticleViewMode.TextView).contains(mode)
            if(!previewSuppressed)
            {
                // The animation is skipped when the preview is already gone or the toolbar is
                // shifted, because there is nothing visible to animate.
                val previewHidden = binding.pagePreview.visibility == View.GONE || toolbarShifted
                val skipAnimation = direction == 0 || previewHidden
                val service = viewModel.service
                // With no service or no start page, the preview keeps its current page and nothing
                // is shown.
                if(service !== null)
                {
                    val forward = direction > 0
                    val startPage = viewModel.currentArticle.startPage
                    if(startPage != null)
                    {
                        binding.pagePreview.showPage(
                            viewModel.currentArticle, issue.getImageUrl(
                                service,
                                startPage.number
                            ), forward, !skipAnimation
                        )
                    }
                }
            }
            else
            {
                // In the suppressed modes on small screens, the preview is hidden with
                // animateVisibility.
                binding.pagePreview.animateVisibility(View.GONE, 500, 1.0f, 0.0f)
            }
        }
        else
        {
            // Articles without an issue have no page image, so the preview is hidden in that case
            // too.
            binding.pagePreview.animateVisibility(View.GONE, 500, 1.0f, 0.0f)
        }

        updateNavigationArrows()

        // The scroll handling is posted to the pager's message queue, so it runs after this
        // callback returns and receives both the old and new positions plus the load label.
        binding.viewPager.post(
                ScrollRunnable(
                    this,
                    binding,
                    articleLoadFrom,
                    toPage,
                    last
                )
            )

        // The tools block is rebound on every page change, and each callback reads
        // viewModel.currentArticle at the moment it is tapped.
        binding.articleToolsBlock.bindArticle(
            viewModel.currentArticle, articleLoaded, object : ArticleToolsBlock.ArticleToolsListener
            {
                override fun onCommentRequested()
                {
                    AppContainer.getInstance().navigator().showComments(requireContext(), viewModel.currentArticle, null, false, null)
                }

                override fun onBookmarkRequested()
                {
                    contentController?.showArticleActions(viewModel.currentArticle)
                }

                override fun onShareRequested()
                {
                    contentController?.popupPresenter?.shareArticle(viewModel.currentArticle)
                }

                override fun onMoreRequested(anchor: View)
                {
                    contentController?.onRelatedStoryMenu(viewModel.currentArticle, anchor.x.toInt(), anchor.y.toInt(), anchor)
                }

                /** Reads the article on show aloud. */
                override fun onListenRequested()
                {
                    val article = viewModel.currentArticle
                    // QUEUE_FLUSH drops any speech already queued. All of the article's texts are
                    // read as one newline-joined string, with the article id as the utterance id.
                    AppContainer.getInstance().speechService.textToSpeech
                        .speak(article.allTexts.joinToString("\n"), TextToSpeech.QUEUE_FLUSH, null, article.id)
                }

                // Opens the translation dialog for the current article, and only when a content
                // controller exists.
                fun onTranslateClick()
                {
                    contentController?.let()
                    { controller ->
                        val article = viewModel.currentArticle
                        controller.showTranslationDialog(article)
                    }
                }
            }
        )
    }

    fun scrollByPages(pages: Int)
    {
        val binding = articleContent
        val currentItem = binding.viewPager.currentItem
        // The flag is set before the pager moves, so the page-change callback treats this move as
        // navigation rather than a swipe.
        navigated = true
        // The move is relative to the current item and smooth-scrolled: from item 2, a pages value
        // of -1 targets item 1.
        binding.viewPager.setCurrentItem(currentItem + pages, true)
    }

    private fun updateNavigationArrows()
    {
        val binding = articleContent
        val bNext = binding.bNext
        // In right-to-left layouts, the next arrow is enabled by the presence of a previous index,
        // and the previous arrow by the presence of a next one.
        val hasNext = if(rightToLeft)
            hasPreviousArticle(viewModel.currentIndex)
        else
            hasNextArticle(viewModel.currentIndex)
                bNext.isEnabled = hasNext
                // A disabled arrow is drawn at half alpha, 255 / 2 = 127 in integer division, and
                // an enabled one at full alpha.
                bNext.imageAlpha = if(hasNext) (255) else (255 / 2)

        val bPrevious = binding.bPrevious
        val hasPrev = if(rightToLeft)
            hasNextArticle(viewModel.currentIndex)
        else
            hasPreviousArticle(
                viewModel.currentIndex
            )
                bPrevious.isEnabled = hasPrev
        bPrevious.imageAlpha = if(hasPrev) (255) else (255 / 2)
    }

    private fun hasPreviousArticle(currentlyActive: Int): Boolean
    {
        val binding = articleContent
        val currentPlusOffset = currentlyActive
        // This is true only for indexes 1 through itemCount - 1. With no adapter the count is 0,
        // so the result is false, and an index of -1 is always false.
        val has = currentPlusOffset > 0 &&
                currentPlusOffset < binding.viewPager.adapter?.itemCount ?: 0
        return has
    }

    private fun hasNextArticle(currentlyActive: Int): Boolean
    {
        val binding : ArticleContentBinding = articleContent
        // This is true only for indexes 0 through itemCount - 2. With 5 items, index 4 gives false
        // and index 3 gives true, and a single item never has a next one.
        val has = currentlyActive >= 0 &&
                currentlyActive < ((binding.viewPager.adapter?.itemCount ?: 0) - 1)
        return has
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleviewBinding = FragmentArticleviewBinding::inflate

    // Returns null when there are no arguments or the stored value is missing or not a Language.
    // API 33 and later use the typed getSerializable, and older versions use the deprecated one
    // with a cast.
    private fun getTranslation(): TranslationLanguages.Language?
    {
        val arguments = arguments ?: return null
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            arguments.getSerializable("ArticleFragment.translation", TranslationLanguages.Language :: class.java )
        }
        else
        {
            @Suppress("DEPRECATION")
            arguments.getSerializable("ArticleFragment.translation") as? TranslationLanguages.Language
        }
    }

    // Falls back to TopNews when there are no arguments or the mode entry is missing or not an
    // ArticleViewMode.
    val mode: ArticleViewMode
        get()
        {
            val arguments = arguments
            if(arguments != null)
            {
                val mode = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    arguments.getSerializable("ArticleFragment.mode", ArticleViewMode::class.java)
                }
                else
                {
                    @Suppress("DEPRECATION")
                    arguments.getSerializable("ArticleFragment.mode") as? ArticleViewMode
                }
                if(mode != null)
                {
                    return mode
                }
            }
            return ArticleViewMode.TopNews
        }

    override fun bindContent(binding: FragmentArticleviewBinding)
    {
        // Without an initial article in the view model, the fragment navigates back and skips all
        // other setup.
        if(viewModel.initialArticle === null)
        {
            getRouterFragment()?.navigateBack()
            return
        }

        binding.articleContent.root.applyInsets()
        binding.container.setOnClickListener()
        { hideAdAndShowToolbar() }
        // The newspaperMode argument turns off fitsSystemWindows on the container, and the default
        // of false leaves it on.
        binding.container.fitsSystemWindows = !(arguments?.getBoolean("ArticleFragment.newspaperMode", false) ?: false)

        val controller = ContentController(
            this@ArticleFragment,
            ArticleFragmentListener(this@ArticleFragment),
            ArticleFragmentPagerListener(binding),
            viewModel.provider,
            ArticleFragmentListener2(binding)
        )
        // The controller receives the current article before it is stored, so callbacks that reach
        // it later see a fully set-up controller.
        controller.setCurrentArticle(viewModel.currentArticle)
        contentController = controller

        // In right-to-left layouts "next" moves back through the pager
        binding.articleContent.bNext.setOnClickListener { scrollByPages(if(rightToLeft) -1 else 1) }
        binding.articleContent.bPrevious.setOnClickListener { scrollByPages(if(rightToLeft) 1 else -1) }

        // Only the bottom banner for the article placement is requested, and when none is returned
        // no ad view is added.
        val ad = adsRepository.getAd(AdPlacement.ARTICLE, AdPosition.BOTTOM) as Advertisement.Banner?
        if(ad != null)
        {
            binding.articleContent.bannerHolderBottom.addView(
                advertisementFramework.createView(requireContext(), ad, ArticleFragmentAdListener(binding))
            )
        }

        // Unwraps one CachedProvider layer to reach the feed that may carry a collection.
        var feed = viewModel.provider
        // Exactly one cached layer is unwrapped, so a provider nested two layers deep would not be
        // recognised as a collection feed.
        if(feed is CachedProvider<*>)
        {
            feed = feed.provider
        }
        val collectionFromSource = (feed as? CollectionItemsFeed)?.collection
        var collectionName : String? = null

        // A collection without a name yields no hashtag.
        if(collectionFromSource !== null && !collectionFromSource.name.isNullOrEmpty())
        {
            collectionName = collectionFromSource.name
        }

        // Both values must be set before the adapter is attached a few lines below, because
        // onCreateViewHolder copies explicitHashtag into each view.
        articleLoaded = true
        explicitHashtag = collectionName

        articleContent.apply()
        {
            currentArticleKey = viewModel.currentArticle.id
            rightToLeft = viewModel.currentArticle.issueLayout?.isRightToLeft() ?: false
            pagePreview.setPdfDocumentController(viewModel.pdfController)
            // The new adapter starts empty and is filled when the first Loaded state arrives from
            // the articles collector.
            viewPager.adapter = ArticleAdapter()
            viewPager.registerOnPageChangeCallback(PageChangeListener(this@ArticleFragment))
            // Tracked once per bindContent call, for the article that is current at that moment.
            analyticsTracker.track(requireActivity(), viewModel.currentArticle)
        }

        val vm = viewModel
        val articlesOwner = viewLifecycleOwner
        // The collector runs only while the view is at least STARTED. It is cancelled on stop and
        // restarted on the next start.
        articlesOwner.lifecycleScope.launch()
        {
            articlesOwner.repeatOnLifecycle(Lifecycle.State.STARTED)
            {
                vm.articles.collect()
                { state ->
                    if(state is ArticleState.Loaded)
                    {
                        setArticles(state.articles)
                        // The pager shows the article on show, not the list's first (as InitViewModelCollector does).
                        articleContent.viewPager.setCurrentItem(vm.currentIndex, false)
                    }
                }
            }
        }

        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch()
        {
            eventsOwner.repeatOnLifecycle(Lifecycle.State.STARTED)
            {
                // Page events carry nothing this fragment uses; each one only refreshes the arrow
                // states.
                vm.pageEvents.collect()
                {
                    updateNavigationArrows()
                }
            }
        }
    }

    inner class ArticleAdapter : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>()
    {
        /**
         * The adapter's own list, which setArticles replaces wholesale. Positions in the pager
         * index directly into it.
         */
        val articles = ArrayList<Article>()

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int)
        {
            articles[ position ].let()
            { article ->
                holder.articleView.bindArticle(
                    article,
                    viewModel.service,
                    null,
                    article.defaultImage,
                    this@ArticleFragment.mode,
                    null
                )
                // Each page view is tagged with its article's name.
                holder.articleView.tag = article.name
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder
        {
            val frameLayout = FrameLayout(parent.context)
            // Each page fills the parent in both directions.
            val screenWidth = getDisplaySize(parent.context).x
            // Every page fills the parent in both directions.
            val layoutParam = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            frameLayout.layoutParams = layoutParam

            // The popupKey argument chooses the popup subclass of the details view. Both variants
            // receive the same toolbars and lifecycle owner.
            val popup = this@ArticleFragment.arguments?.getBoolean("ArticleFragment.popupKey", false) ?: false
            val articleDetailsView : ArticleDetailsView
            articleDetailsView = if(popup)
            {
                ArticleDetailsView.PopupArticleDetailsView(
                    this@ArticleFragment.context,
                    null,
                    articleContent.toolbar,
                    articleContent.bottomToolbar,
                    viewLifecycleOwner
                )
            }
            else
            {
                ArticleDetailsView(
                    this@ArticleFragment.context,
                    null,
                    articleContent.toolbar,
                    articleContent.bottomToolbar,
                    viewLifecycleOwner
                )
            }
            articleDetailsView.setNewspaperMode(this@ArticleFragment.arguments?.getBoolean("ArticleFragment.newspaperMode", false) ?: false)
            articleDetailsView.setPdfController(viewModel.pdfController)
            articleDetailsView.setExplicitHashtag(this@ArticleFragment.explicitHashtag)
            // contentController is already set when this runs, because bindContent creates it
            // before attaching the adapter.
            articleDetailsView.setListener(contentController)
            frameLayout.addView(articleDetailsView)
            return ArticleViewHolder(frameLayout)
        }

        /**
         * Views leaving the pager release what their article holds before the holder is reused for
         * another position.
         */
        override fun onViewRecycled(holder: ArticleViewHolder)
        {
            super.onViewRecycled(holder)
            holder.articleView.release()
        }

        override fun getItemCount(): Int
        {
            return this.articles.size
        }

        inner class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view)
        {
            val articleView : ArticleDetailsView

            /**
             * The holder relies on the layout built in onCreateViewHolder, a FrameLayout whose
             * first child is the details view, and the casts throw on any other view.
             */
            init
            {
                val frameLayout = view as FrameLayout
                val child = frameLayout.getChildAt(0)
                articleView = child as ArticleDetailsView
            }
        }
    }

    // Runs when the container is tapped. It hides every ad frame, the close button and the
    // progress view, then shows both toolbars.
    fun hideAdAndShowToolbar()
    {
        articleContent.apply {
            adFrameLayout.gone()
            adClose.gone()
            progress.gone()
            adFrame.gone()
            bottomToolbar.show()
            toolbar.show()
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // The controller's views are released only once the fragment itself is destroyed, not on
        // each view teardown.
        contentController?.releaseViews()
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        val appComponent = ComponentProvider.ComponentProviderHolder.INSTANCE.component as AppComponent
        // The factory has to be assigned before the first viewModel access further down, because
        // viewModels creates the view model lazily through it.
        viewModelProvider = appComponent.viewModelProvider.get()
        advertisementFramework = Objects.requireNonNull(
            appComponent.component.cache,
            "Cannot return null from a non-@Nullable component method"
        )
        adsRepository = Objects.requireNonNull(
            appComponent.component.adManager,
            "Cannot return null from a non-@Nullable component method"
        )
        analyticsTracker = Objects.requireNonNull(
            appComponent.component.billingClient,
            "Cannot return null from a non-@Nullable component method"
        )

        val article = initialArticle
        if(article != null)
        {
            val vm = viewModel
            // Without a source, an empty static feed is used, so the provider is never null.
            vm.provider = source ?: StaticFeedProvider(emptyList(), emptyList())

            // Issue feeds are replaced by a feed over the already loaded articles
            if(vm.provider is IssueFeed)
            {
                vm.provider = StaticFeedProvider(
                    vm.loadedArticles,
                    vm.provider.items
                )
            }

            // When the article has no issue, newspaper or service name, the service manager's
            // default service is used.
            vm.service = vm.serviceManager.getServiceOrDefault(article.issue?.newspaper?.serviceName)
            vm.initialArticle = article
            // indexOfFirst gives -1 when the article is not among the loaded ones, and both arrow
            // checks then return false.
            vm.currentIndex = vm.loadedArticles.indexOfFirst()
            { it.id == article.id }
            vm.pdfController = pdfController_
            // Each time the provider fires its listener, the loaded articles are republished as a
            // new Loaded state. The next line publishes the first state immediately.
            vm.provider.listener = { vm.mutableArticles.value = ArticleState.Loaded(vm.loadedArticles) }
            vm.mutableArticles.value = ArticleState.Loaded(vm.loadedArticles)
        }

        val vm = viewModel
        // Marks the view model as loaded 20 seconds later on the main thread. The timer is kept in
        // the view model's disposables and is started only while loaded is false.
        if(!vm.loaded)
        {
            vm.disposables.add(
                Completable.timer(20L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe { vm.loaded = true }
            )
        }
    }

    override fun getTranslatedLanguageIso(): String
    {
        return articleDetailsView?.getTranslatedLanguageIso() ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on to the popup, reached through the controller and its popup
        // presenter, when all three exist.
        contentController?.popupPresenter?.popup?.onActivityResult(requestCode, resultCode, data)
    }

    override fun loadTranslation(toLanguage: TranslationLanguages.Language)
    {
        // Does nothing while articleDetailsView is null.
        articleDetailsView?.loadTranslation(toLanguage)
    }
}
