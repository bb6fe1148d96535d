package app.thumbnail

import android.view.View
import app.ui.BaseViewHolder

class ThumbnailViewHolder(view: View) : BaseViewHolder(view) {

    override fun bind() {
        // The view must be a ThumbnailView, or this cast throws ClassCastException.
        itemView.let { it as ThumbnailView }.refresh()
    }
}
