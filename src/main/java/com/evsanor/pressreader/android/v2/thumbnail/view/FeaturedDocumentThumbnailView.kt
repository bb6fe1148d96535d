/*
 * Frame that inflates the thumbnail layout named by layoutId. Subclasses can override layoutId to
 * supply a different layout.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import au.com.pacificmags.digital.diabeticliving.R

open class FeaturedDocumentThumbnailView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(layoutId, this)
        val thumbnailWidth = findViewById<View>(R.id.thumbnail).layoutParams.width
        if (thumbnailWidth != LayoutParams.WRAP_CONTENT) {
            val thumbnailHeight = findViewById<View>(R.id.thumbnail).layoutParams.height
        }
    }

    /**
     * This getter is read from the constructor, so an override must not depend on subclass fields
     * that are initialised later.
     */
    open val layoutId: Int
        get() = R.layout.thumbnail_view

    fun setThumbnailSizeExplicit(explicitSize: Boolean) {
    }
}
