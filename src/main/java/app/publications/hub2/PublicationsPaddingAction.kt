package app.publications.hub2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Once the toolbar is laid out, the sections start below it and end with the section spacing. */
class PublicationsPaddingAction(
    private val recyclerView: RecyclerView,
    private val startPadding: Int,
    private val endPadding: Int
) : (View) -> Unit {
    override fun invoke(toolbar: View) {
        recyclerView.setPadding(recyclerView.paddingLeft, toolbar.height + startPadding, recyclerView.paddingRight, endPadding)
    }
}
