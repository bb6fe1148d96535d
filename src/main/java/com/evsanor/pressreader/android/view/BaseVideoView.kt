/*
 * Subclasses supply playback, positioning, full-screen state and teardown, while the base keeps
 * the active flag. updateBounds forwards a rect only while active, and onRemoved calls release
 * before clearing active.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout

/** Base of the inline media players placed over a page; the page's media block drives it. */
abstract class BaseVideoView(context: Context) : FrameLayout(context) {

    fun interface CancelListener {
        fun onCancel()
    }

    var mForceFullScreen = false
    var mFullScreen = false
    var mOnCancelListener: CancelListener? = null
    var canCancel = true
    @JvmField var active = false

    abstract fun startPlayback(videoUrl: String)

    abstract fun setViewRect(viewRect: RectF)

    abstract fun isFullScreen(): Boolean

    abstract fun release(parentView: ViewGroup)

    fun setAttached(attached: Boolean) {
        active = attached
    }

    fun updateBounds(rect: RectF) {
        // A rect that arrives while inactive is dropped, not kept for later.
        if (active) setViewRect(rect)
    }

    fun onRemoved(parentView: ViewGroup) {
        release(parentView)
        setAttached(false)
    }
}
