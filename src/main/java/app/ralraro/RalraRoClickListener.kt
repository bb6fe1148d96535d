/*
 * Handles clicks on the reading screen in one of two ways, chosen by mode. Mode 0 sets the owner's
 * presenter state to hidden, unanimated and pinned, then shows the presenter attached to the
 * clicked view. Every other mode turns the first visible list row into an article and asks the
 * router to show it.
 */
package app.ralraro

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

/**
 * Mode 0 opens the presenter anchored at the clicked view. Any other mode opens the article at the
 * first visible position of the list.
 */
class RalraRoClickListener(
    private val owner: RalraRoTextFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val favorites = owner.appSettings.features.showBottomTools
                val location = IntArray(2)
                view!!.getLocationOnScreen(location)
                val presenter = owner.presenter
                presenter.attach(view)

                presenter.state().apply {
                    visible = false
                    animated = false
                    pinned = true
                    showBottomTools = favorites
                }

                presenter.show(favorites)
            }
            else -> {
                val manager = owner.recyclerView?.layoutManager as LinearLayoutManager
                val position = manager.findFirstVisibleItemPosition()
                // Nothing opens when no article is found for the position, for example -1 when no
                // row is visible, or when the router fragment is not a FlowRouterFragment.
                owner.getArticleAt(position)?.let { article ->
                    (owner.routerFragment as? FlowRouterFragment)?.showArticle(article, false, false)
                }
            }
        }
    }
}
