package app.thumbnail

import android.view.View
import app.ui.BaseViewHolder
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView

class ThumbnailViewHolder(view: View) : BaseViewHolder(view) {

    override fun bind() {
        // The view must be a NewspaperThumbnailView, or this cast throws ClassCastException.
        itemView.let { it as NewspaperThumbnailView }.refresh()
    }
}
