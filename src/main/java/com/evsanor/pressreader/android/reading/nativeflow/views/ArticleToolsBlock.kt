/*
 * Builds the row of article action icons (share, comment, bookmark, font, listen, more) and wires
 * each tap to an ArticleToolsListener or to the app navigator. The constructor inflates the layout
 * and builds binding. bindArticle must run before anything reads article or actionsConfig, because
 * both are lateinit and are only set there. bindArticle derives actionsConfig, sets each icon's
 * visibility, enabled state and tint, re-spaces the visible icons, and subscribes to collection
 * lookups and subscription events that refresh the bookmark icon. Those subscriptions live in
 * disposables, which is cleared on each rebind and on detach.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.Toast

import androidx.lifecycle.z_2

import au.com.pacificmags.digital.diabeticliving.R

import androidx.core.content.ContextCompat
import config.Config

import gk.CollectionsService


import io.a_2 as DisposableBag

import javax.inject.Inject

import app.article2.Article

import app.bus.EventBus

import app.navigation2.AppNavigator

import app.access.ServiceAccess as AccessChecker

import rf.ArticleToolsBinding

import config.AppConfiguration
import settings.UserSettings

import app.core.locator.AppContainer

import yj.ActionsConfig

import app.core.InterestCellBinder
import app.core.ServiceRepository

import app.events.SubscriptionEvent

class ArticleToolsBlock : FrameLayout {
    /**
     * Set once in the constructor; a layout missing any tool id makes the constructor throw
     * instead of leaving it unset.
     */
    lateinit var binding: ArticleToolsBinding
        private set
    /**
     * Holds the collection and subscription-event subscriptions from the latest bindArticle;
     * cleared before new ones are added and again on detach.
     */
    private val disposables = DisposableBag()
    /**
     * Derived in bindArticle from the issue's newspaper or, without an issue, from the article;
     * updateBookmarkState reads it, so that method must not run before bindArticle.
     */
    private lateinit var actionsConfig: ActionsConfig
    /**
     * Callbacks for taps the block does not handle itself; the font icon goes straight to the
     * navigator, and share and listen reach the listener only after handleShareClick or
     * handleListenClick let them through.
     */
    interface ArticleToolsListener {
        fun onBookmarkRequested ()
        fun onListenRequested ()
        fun onCommentRequested ()
        fun onMoreRequested (view: View)
        fun onShareRequested ()
    }

    companion object ListenVisibility {
        // Returns false when the listen button is left out of the toolbar
        fun isListenVisible (article : Article, actionsConfig: ActionsConfig, config: AppConfiguration) : Boolean {
            // The inner test commentsEnabled && (!commentsEnabled || needsPaywall()) reduces to
            // commentsEnabled && needsPaywall(), so the result is false only when share, comments
            // and bookmarks are all enabled, the article needs a paywall and the layout is not a
            // tablet one; the same article on a tablet layout gives true.
            return !(actionsConfig.isShareEnabled && (config.features.commentsEnabled && (!config.features.commentsEnabled || article.needsPaywall())) && config.features.bookmarksEnabled && !Config.isTabletLayout())
        }
    }

    private val bookmarkButton: ImageView
        get() = binding.toolsBookmarkIcon

    private val commentButton: ImageView
        get() = binding.toolsCommentIcon

    private val fontButton: ImageView
        get() = binding.toolsFontIcon

    private val listenButton: ImageView
        get() = binding.toolsListenIcon

    private val moreButton: ImageView
        get() = binding.toolsMoreIcon

    private val shareButton: ImageView
        get() = binding.toolsShareIcon

    /**
     * Same LinearLayout as the binding root; its LayoutTransition, if any, decides whether
     * bookmark refreshes are deferred.
     */
    private val transitionGroup: ViewGroup
        get() = binding.toolsRoot

    /**
     * This and the other injected fields are lateinit and are read by bindArticle and the click
     * handlers, so they must be set during construction before either runs.
     */
    @Inject
    lateinit var config: AppConfiguration

    @Inject
    lateinit var collectionsService: CollectionsService

    @Inject
    lateinit var serviceManager: ServiceRepository

    @Inject
    lateinit var userSettings: UserSettings

    private lateinit var article: Article

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        AppContainer.getInstance().let {
            z_2.l.injectArticleTools(this)
        }

        // Inflated with attachToRoot false and then added explicitly, so it becomes child 0, which
        // bindArticle casts back to LinearLayout.
        LayoutInflater.from(context).inflate(
            R.layout.article_tools_block,
            this,
            false
        ).also { v ->
            addView(v)
            // Bind the tool views, failing with the id of the first one that is missing
            var missingId = R.id.tools_bookmark_icon
            val bookmarkIcon = Config.findChildViewById(v, R.id.tools_bookmark_icon) as ImageView?
            if (bookmarkIcon != null) {
                missingId = R.id.tools_comment_icon
                val commentIcon = Config.findChildViewById(v, R.id.tools_comment_icon) as ImageView?
                if (commentIcon != null) {
                    missingId = R.id.tools_font_icon
                    val fontIcon = Config.findChildViewById(v, R.id.tools_font_icon) as ImageView?
                    if (fontIcon != null) {
                        missingId = R.id.tools_listen_icon
                        val listenIcon = Config.findChildViewById(v, R.id.tools_listen_icon) as ImageView?
                        if (listenIcon != null) {
                            missingId = R.id.tools_more_icon
                            val moreIcon = Config.findChildViewById(v, R.id.tools_more_icon) as ImageView?
                            if (moreIcon != null) {
                                // Throws ClassCastException if the layout root is not a
                                // LinearLayout.
                                val root = v as LinearLayout
                                missingId = R.id.tools_share_icon
                                val shareIcon = Config.findChildViewById(v, R.id.tools_share_icon) as ImageView?
                                if (shareIcon != null) {
                                    binding = ArticleToolsBinding(root,
                                        bookmarkIcon,
                                        commentIcon,
                                        fontIcon,
                                        listenIcon,
                                        moreIcon,
                                        root,
                                        shareIcon
                                    )
                                    return@also
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; missingId then holds the id being looked
            // up, so a layout lacking tools_font_icon reports that name because missingId was set
            // just before the font lookup.
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
        }


    }

    /**
     * Shows the filled, primary-coloured icon when the article has a legacyId or hasIds() is true;
     * otherwise it shows the outline icon, tinted active only if actionsConfig allows bookmarks
     * and the network is available.
     */
    private fun updateBookmarkState() {
        val isConnected = InterestCellBinder.isNetworkAvailable()

        if (article.legacyId != null || article.hasIds()) {
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_filled)
            bookmarkButton.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            bookmarkButton.setImageResource(R.drawable.ic_bookmark)
            tintIcon(actionsConfig.isBookmarkEnabled && isConnected, bookmarkButton)
        }
    }

    /**
     * Runs updateBookmarkState now or, if the row's layout transition is still animating, once the
     * last running transition ends.
     */
    private fun updateBookmarkWhenIdle() {
        transitionGroup.layoutTransition?.also { lt ->
            if (lt.isRunning) {
                lt.addTransitionListener(object : LayoutTransition.TransitionListener {
                    override fun startTransition(
                        transition: LayoutTransition,
                        container: ViewGroup,
                        view: View,
                        transitionType: Int
                    ) {
                    }

                    override fun endTransition(
                        transition: LayoutTransition,
                        container: ViewGroup,
                        view: View,
                        transitionType: Int
                    ) {
                        // endTransition fires per animated child; waiting until isRunning is false
                        // makes the refresh happen once, after all of them, and removing the
                        // listener keeps it from firing on later transitions.
                        if (!transition.isRunning) {
                            transition.removeTransitionListener(this)
                            updateBookmarkState()
                        }
                    }
                })

                return
            }
        }

        updateBookmarkState()
    }

    private val pageController: AppNavigator
        get() = AppContainer.getInstance().navigationController

    /**
     * True selects colorOnSecondary and false selects colorTextSecondary; callers pass combined
     * conditions, not only connectivity.
     */
    private fun tintIcon(isConnected: Boolean, view : ImageView) {
        view.setColorFilter(
            ContextCompat.getColor(
                context, if (isConnected) R.color.colorOnSecondary
                else R.color.colorTextSecondary
            )
        )
    }

    /**
     * Can be called again on the same view: spacers are removed and re-added, and earlier
     * subscriptions are cleared.
     */
    fun bindArticle(article: Article, canShowMore: Boolean, listener: ArticleToolsListener) {
        this.article = article

        val service = serviceManager.currentService
        // The issue's newspaper takes precedence; only articles without an issue fall back to
        // fromArticle.
        actionsConfig = article.issue?.let { issue ->ActionsConfig.fromNewspaper(issue.newspaper, service) } ?:
            ActionsConfig.fromArticle(service, article)
        val isConnected = InterestCellBinder.isNetworkAvailable()
        shareButton.visibility = if (actionsConfig.isShareEnabled) VISIBLE else GONE
        // When enabled, share stays visible offline, but it is disabled and tinted secondary.
        shareButton.isEnabled = isConnected
        tintIcon(isConnected, shareButton)
        shareButton.setOnClickListener { handleShareClick(this, listener) }

        if (!config.features.commentsEnabled) {
            commentButton.visibility = GONE
        } else {
            // Shown only when the comments feature is on and the article needs a paywall.
            commentButton.visibility = if (article.needsPaywall()) VISIBLE else GONE
            commentButton.isEnabled = isConnected
        }

        // The social setting tints the comment icon active even offline or without a paywall,
        // whatever its visibility.
        tintIcon(article.needsPaywall() && isConnected || userSettings.isSocialEnabled, commentButton)
        commentButton.setOnClickListener { listener.onCommentRequested() }

        // The colour set here is overwritten by the tint below; the bookmark state that sticks
        // comes from updateBookmarkWhenIdle at the end of this method.
        updateBookmarkState()
        if (config.features.bookmarksEnabled) {
            // Bookmark is hidden unless both the feature flag and actionsConfig allow it; when
            // allowed, it is enabled only while connected.
            if (actionsConfig.isBookmarkEnabled) {
                bookmarkButton.isEnabled = actionsConfig.isBookmarkEnabled && isConnected
            }
            else {
                bookmarkButton.visibility = GONE
            }
        } else {
            bookmarkButton.visibility = GONE
        }

        tintIcon(actionsConfig.isBookmarkEnabled && isConnected, bookmarkButton)
        bookmarkButton.setOnClickListener { listener.onBookmarkRequested() }

        fontButton.setOnClickListener { pageController.showFontSettings(context) }

        val isListenVisible = ListenVisibility.isListenVisible(article, actionsConfig, config)

        // Needs both conditions; listen enabled in actionsConfig but isListenVisible false leaves
        // it GONE and sets listenNotAvailableOnTablet below.
        listenButton.visibility = if (actionsConfig.isListenEnabled && isListenVisible) VISIBLE else GONE

        listenButton.setOnClickListener { handleListenClick(article, this, listener) }

        moreButton.setOnClickListener { listener.onMoreRequested(it) }

        // True when listen is allowed but kept off the row; this alone keeps the more icon from
        // being hidden.
        val listenNotAvailableOnTablet = actionsConfig.isListenEnabled && !isListenVisible

        // The more icon is hidden only when no more-menu flag is set, listen is not displaced and
        // canShowMore is true; any other combination leaves its visibility as it was.
        if (!(actionsConfig.hasMoreMenuAction || actionsConfig.hasMoreMenuOption || actionsConfig.hasMoreMenuEntry ||
                    listenNotAvailableOnTablet || !canShowMore))
        {
            moreButton.visibility = GONE
        }

        (getChildAt(0) as LinearLayout).also { mainLayout ->
            // Remove all space views before adding them again
            var i = 0
            // On removal the index is not advanced, because the next child shifts into position i.
            while (i < mainLayout.childCount) {
                if (mainLayout.getChildAt(i) is Space) {
                    mainLayout.removeViewAt(i)
                }
                else {
                    i++
                }
            }

            // Zero-width spacers with weight 1 share the free width equally.
            Space(context).also { space ->
                space.layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
                mainLayout.addView(space, 0)
            }

            // Put a space after every visible view, skipping the spaces just added
            i = 1
            // Starts at 1 to skip the leading spacer. For example, [S, share, comment(GONE),
            // bookmark] becomes [S, share, S, comment, bookmark, S], so visible icons are spread
            // evenly and GONE ones get no spacer.
            while (i < mainLayout.childCount) {
                if (mainLayout.getChildAt(i).visibility == VISIBLE) {
                    Space(context).apply {
                        layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
                        mainLayout.addView(this, i + 1)
                    }
                    i++
                }
                i++
            }
        }

        // Runs after the bookmark tint above so the filled or outline state wins, deferred while
        // the row's layout transition is running.
        updateBookmarkWhenIdle()

        // Drops subscriptions from any earlier bind so events for a previous article no longer
        // reach this view.
        disposables.clear()

        // Only articles without ids are looked up; a non-empty collection list refreshes the
        // bookmark icon, and errors are ignored.
        if (!article.hasIds()) {
            collectionsService.getCollections(serviceManager.currentService, article.firstName)
                .observeOn(ho.a_2.a())
                .map { collections -> collections.isNotEmpty() }
                .subscribe({ inCollection -> if (inCollection) updateBookmarkState() }, { })
                .also { disposables.add(it) }
        }

        // Refreshes the bookmark icon whenever a SubscriptionEvent carries an Article with this
        // article's id.
        EventBus.mainThreadExecutor.listen(SubscriptionEvent::class.java)
            .observeOn(ho.a_2.a())
            .filter { event -> (event.subscription as? Article)?.id == article.id }
            .subscribe {
                updateBookmarkState()
            }
            .also {
                disposables.add(it)
            }
    }

    override fun onDetachedFromWindow() {
        // Subscriptions are not restored on reattach; a new bindArticle is needed for updates to
        // resume.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Offline, this shows a long toast and stops. Online without access to the current service, it
     * opens issues instead of sharing. Only otherwise does the listener get onShareRequested.
     */
    fun handleShareClick (root: View,
        clickListener: ArticleToolsListener) {
        var hasProblem = false
        if (!InterestCellBinder.isNetworkAvailable()) {
            Toast.makeText(
                root.context,
                root.context.getString(R.string.error_problem_internet_connection),
                Toast.LENGTH_LONG
            ).show()

            hasProblem = true
        }

        if (!hasProblem) {
            if (!AccessChecker.hasAccess(serviceManager.currentService)) {
                pageController.showIssuesForContext(root.context)
            }
            else {
                clickListener.onShareRequested()
            }
        }
    }

    fun handleListenClick(
        article: Article,
        root: View, clickListener: ArticleToolsListener
    ) {
        // True when the article has no issue or its issue has no newspaper.
        var needPaywall = article.issue?.newspaper == null
        val cfg = AppContainer.getInstance().configuration

        // The paywall also needs a non-Free subscription level and an anonymous current service; a
        // null service counts as not anonymous. For example, an issue-less article with a paid
        // level and an anonymous service opens issues, and any other case calls onListenRequested.
        needPaywall = needPaywall &&
            cfg.account.subscriptionLevel != AppConfiguration.AccessLevel.Free &&
            serviceManager.currentService?.isAnonymous == true

        if (needPaywall) {
            pageController.showIssuesForContext(root.context)
        }
        else clickListener.onListenRequested()
    }
}
