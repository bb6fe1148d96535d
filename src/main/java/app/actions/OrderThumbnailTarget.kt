/*
 * A Glide target that receives the order screen's cover bitmap. On success it fills the thumbnail,
 * uses the title as its content description and hides the logo loader's progress and logo. On
 * failure it only stops the progress, so the logo stays as it was.
 */
package app.actions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import app.model.newspaper.Publication
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.pressreader.android.publications.databinding.OrderBinding

/** Puts a loaded cover into the order screen's thumbnail and ends the logo's loading state. */
class OrderThumbnailTarget(
    private val publication: Publication,
    private val fragment: OrderFragment,
    private val binding: OrderBinding,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Glide may deliver after the fragment has left its activity; in that case the views are
        // left untouched.
        if (!fragment.isAdded) return
        binding.orderThumbnail.setImageBitmap(resource)
        binding.orderThumbnail.contentDescription = publication.title
        binding.logoLoader?.setLogoProgressVisibility(View.GONE)
        binding.logoLoader?.setLogoVisibility(View.INVISIBLE)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        binding.logoLoader?.setLogoProgressVisibility(View.GONE)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
