package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Each bitmap given to c is passed to callback. m ignores its placeholder.
 */
class ArticleImageTarget(size: Int, val callback: (Bitmap) -> Unit) : s4.c<Bitmap>(size) {

    override fun c(resource: Bitmap, transition: t4.d<in Bitmap>?) {
        callback(resource)
    }

    override fun m(placeholder: Drawable?) = Unit
}
