/*
 * Hosts the screens of a reading flow inside a router fragment and carries out their requests. The
 * flow's mode and transition live in a fragment-scoped ArticleFlowViewModel. applyFlowMode writes
 * them, and addFragment uses the stored transition as each new screen's exit transition. onCreate
 * hands the view model a FlowInternalListener, through which screens ask for speech, font
 * settings, the section list, search, translation, going back or an article. Opening an article
 * records it as the view model's selected article, and later speech and table-of-contents requests
 * read it from there.
 */
package com.evsanor.pressreader.android.flow.base

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.support.v4.media.session.d_2
import app.article2.Article
import app.content.ContentHandler
import app.core.locator.AppContainer
import app.flow.LayoutChangeListener
import app.reading.articlepopup.ArticleTranslationHost
import app.reading.articlepopup.ArticleViewMode
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import commentsmodel.ArticleActionInfo
import flowlisteners.FlowInternalListener
import flowmodel.ArticleFlowViewModel
import sections.SectionSelector

/**
 * Router of one reading flow: it hosts the flow's screens, which share its view model, and does what
 * they ask of their host.
 */
open class FlowRouterFragment : RouterFragment() {
    companion object {
        const val classInit = 0
        const val ZERO_VALUE = 0
    }

    /**
     * Scoped to this fragment, so every screen that reaches it through getFlowViewModel shares one
     * instance for the router's lifetime.
     */
    private val articleFlowViewModel: ArticleFlowViewModel by viewModels()
    private var contentHandler: ContentHandler? = null

    /** The flow screen this router opens with (the bookmarks), added once the router's view is in place. */
    @JvmField var root: FlowFragment? = null

    /** The service the flow loads from: the app's current one. */
    val service: Service? get() = d_2.d()

    fun getFlowViewModel(): ArticleFlowViewModel = articleFlowViewModel

    fun getFlowContext(): ArticleViewMode = articleFlowViewModel.flowSettings.mode

    fun setContentHandler(handler: ContentHandler) {
        contentHandler = handler
    }

    /** The router this flow sits in, if any. */
    fun getRouterFragment(): RouterFragment? {
        // Walks up past any ancestors that are not routers and stops at the first RouterFragment.
        // It returns null when the top of the fragment tree is reached without finding one.
        var parent = parentFragment
        while (parent != null && parent !is RouterFragment) parent = parent.parentFragment
        return parent as RouterFragment?
    }

    fun applyFlowMode(mode: ArticleViewMode, transition: Any?) {
        // getFlowContext reads the mode back, and addFragment reads the transition for every
        // screen added after this call.
        articleFlowViewModel.flowSettings.mode = mode
        articleFlowViewModel.flowSettings.transition = transition
    }

    fun addFragment(fragment: Fragment) {
        // Set before add, so the screen leaves with whatever transition the latest applyFlowMode
        // stored, or with none when that was null.
        fragment.exitTransition = articleFlowViewModel.flowSettings.transition
        add(fragment)
    }

    fun showArticle(article: Article, animate: Boolean, fromPage: Boolean) {
        // Recorded before opening, so startListening and showTableOfContents act on this article
        // afterwards.
        articleFlowViewModel.selectedArticle = article
        openArticle(null, article, null, getFlowContext())
    }

    fun handleComment(article: Article?, comment: ArticleActionInfo) {
        // Without an article there is nothing to show comments for, so the call is ignored.
        article ?: return
        AppContainer.getInstance().navigationController.showComments(requireContext(), article, null, false, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must hold the listener before any screen calls it. internalListener is
        // already set at this point, because Kotlin runs property initializers during
        // construction, before onCreate.
        articleFlowViewModel.internalListener = internalListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addOnLayoutChangeListener(LayoutChangeListener(this, 0))
        // Runs at most once per assignment, because root is cleared after it is added, so a
        // recreated view does not add it again. A root without a category puts the flow in
        // ArticleViewMode.None with no transition.
        root?.let { applyFlowMode(it.getCategory() ?: ArticleViewMode.None, null); addFragment(it); root = null }
    }

    private val internalListener = object : FlowInternalListener {
        override fun startListening() {
            // Speech needs a selected article; without one the request is dropped.
            val article = articleFlowViewModel.selectedArticle ?: return
            // All of the article's texts are joined one per line and spoken as a single utterance
            // tagged with the article id. QUEUE_FLUSH drops anything still queued or being spoken.
            AppContainer.getInstance().speechService.textToSpeech
                .speak(article.allTexts.joinToString("\n"), TextToSpeech.QUEUE_FLUSH, null, article.id)
        }

        override fun showFontOptions() {
            AppContainer.getInstance().navigationController.showFontSettings(requireContext())
        }

        /** Lists the sections of the selected article's issue; the one picked is shown in the flow. */
        override fun showTableOfContents() {
            // Names come from the section pages of the selected article's issue layout. Pages
            // without a name are skipped and repeats are removed, so sections A, A, B give A, B.
            // With no article, no layout or no section pages, no dialog opens.
            val names = articleFlowViewModel.selectedArticle?.issueLayout?.getSectionPages()
                ?.mapNotNull { it.sectionName }?.distinct() ?: return
            // The tapped index is mapped back into names. The choice only reaches the top screen
            // when that screen is a FlowFragment.
            AlertDialog.Builder(requireContext())
                .setItems(names.toTypedArray()) { _, which ->
                    (getTopBaseFragment() as? FlowFragment)?.onSectionChanged(SectionSelector.Section(names[which]))
                }.show()
        }

        // Acts only when the top screen is an ArticleTranslationHost, which is then asked to load
        // a null translation.
        override fun showOriginal() {
            (getTopBaseFragment() as? ArticleTranslationHost)?.loadTranslation(null)
        }

        override fun showTranslationInfo(anchor: View) {
            AppContainer.getInstance().navigationController.openTranslation(this@FlowRouterFragment)
        }

        override fun openSearch() {
            AppContainer.getInstance().navigationController.openSearch(this@FlowRouterFragment)
        }

        // Screens that open an article go through showArticle, so the selected article is updated
        // before it opens.
        override fun openArticle(article: Article) = showArticle(article, true, false)

        /** A row's tap in the flow's lists (ArticleListener.onArticleClick). */
        override fun onArticleClick(article: Article) = openArticle(article)

        override fun navigateBack() {
            // Qualified with the fragment so it reaches the router's navigateBack; unqualified, it
            // would call this listener's own method and recurse.
            this@FlowRouterFragment.navigateBack()
        }

        // A click is handled as back navigation through the listener's navigateBack above.
        override fun handleClick() = navigateBack()
    }
}
