/*
 * Glide target that requests a bitmap square to the given size and passes it to callback; clearing
 * needs no cleanup because the target keeps no reference to it.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class ArticleImageTarget(size: Int, val callback: (Bitmap) -> Unit) : com.bumptech.glide.request.target.CustomTarget<Bitmap>(size, size) {

    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        callback(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
