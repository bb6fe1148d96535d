package app.publications.hub2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R

/** Keeps the hub's sections clear of the bottom banner: the banner's height in dp becomes the list's bottom padding. */
class LicenseViewModel(private val view: View) : (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        view.findViewById<RecyclerView>(R.id.publications_sections)?.run {
            setPadding(paddingLeft, paddingTop, paddingRight, (height * resources.displayMetrics.density).toInt())
        }
    }
}
