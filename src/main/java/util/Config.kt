package util

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/** View and screen helpers of the Kotlin screens. */
object Config {
    @JvmStatic
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner) = owner.lifecycleScope

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    /** The home feed shows the menu navigation and the home icon that other screens hide. */
    @JvmStatic
    fun attachMenuNav(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun attachHomeIcon(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun findChildViewById(view: View?, id: Int): View? = if (view == null) null else ViewBindings.findChildViewById<View>(view, id)

    @JvmStatic
    fun layoutInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    /** Keeps the row's newspaper on its thumbnail view. */
    @JvmStatic
    fun bindNewspaper(view: ThumbnailView, item: HubItem.Newspaper) {
        view.tag = item
    }

    @JvmStatic
    fun getIssueSchedule(state: Bundle, key: String) = config.Config.readIssueSchedule(state, key)
}
