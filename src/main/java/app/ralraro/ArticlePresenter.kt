package app.ralraro

import actionwindow.ActionWindow
import android.view.View
import app.menu.ArticleListItem
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * The more menu of a text flow: the flow's actions in a drop-down window at the view it is attached
 * to. The router is where the screens its actions open are shown.
 */
class ArticlePresenter private constructor(val router: RouterFragment?, private val repository: Repository) {
    class State {
        var visible = false
        var animated = true
        var pinned = false
        var showBottomTools = false
    }

    class Builder(private val router: RouterFragment?) {
        var repository: Repository? = null

        fun build() = ArticlePresenter(router, repository!!)
    }

    private val state = State()
    private var anchor: View? = null
    private var window: ActionWindow? = null

    fun attach(view: View) {
        anchor = view
    }

    fun state() = state

    fun getState() = state

    fun show(showBottomTools: Boolean) {
        val anchor = anchor ?: return
        window?.dismiss()
        state.showBottomTools = showBottomTools
        window = ActionWindow(anchor.context, repository.items()).also { it.show(anchor) }
        state.visible = true
    }
}

/** The actions of the text flow a presenter belongs to. */
class Repository(private val fragment: RalraRoTextFragment) {
    fun items(): List<ArticleListItem> = fragment.buildActionItems()
}
