/*
 * Hosts one home-feed section inside a flow router. create stores the section and an optional
 * category name in the arguments. onViewCreated reads them back, switches the flow to category
 * mode with a fade-out and adds a child fragment that gets the service, section and category.
 * Comments submitted through the content handler go to this fragment's handleComment.
 */
package app.articles

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.article2.Article
import app.ralraro.RalraRoFragment
import commentsmodel.ArticleActionInfo
import app.content.ContentHandler
import app.reading.articlepopup.ArticleViewMode
import androidx.transition.Fade
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

class HomeFeedFragment : FlowRouterFragment() {

    companion object {
        fun create(homeFeedSection: HomeFeedSection, categoryName: String?): HomeFeedFragment =
            HomeFeedFragment().apply {
                arguments = bundleOf(
                    "section" to homeFeedSection,
                    "categoryName" to categoryName
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContentHandler(object : ContentHandler {
            override fun submitComment(article: Article?, comment: ArticleActionInfo) {
                this@HomeFeedFragment.handleComment(article, comment)
            }
        })

        // Without a section nothing is added. The content handler is still installed, because it
        // is set before this return.
        val section = arguments?.getParcelable<HomeFeedSection>("section") ?: return
        applyFlowMode(ArticleViewMode.Category, Fade(Fade.OUT))
        // A missing category name becomes an empty string, so the child always gets a non-null
        // value.
        val categoryName = arguments?.getString("categoryName").orEmpty()
        val service = this.service ?: return

        addFragment(RalraRoFragment().apply {
            arguments = bundleOf(
                "arg_service" to service,
                "arg_section" to section,
                "arg_category" to categoryName
            )
        })
    }

    /**
     * Back always reports handled, even when there is no router fragment and nothing navigates.
     */
    override fun handleBack(): Boolean {
        getRouterFragment()?.navigateBack()
        return true
    }
}
