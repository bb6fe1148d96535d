/*
 * Acts as a transparent overlay across the page. Non-move touches inside the owner's video rect
 * are copied, shifted into web-view coordinates and sent to the web view, while touchscreen events
 * also reach the page beneath unless full screen is forced.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View

class GestureView(context: Context, private val owner: VideoWebView, private val contentView : View) : View(context) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches inside the video rect go to the web view, shifted into its coordinates
        if (event.action != MotionEvent.ACTION_MOVE) {
            val params = owner.viewParams
            if (event.x > params.leftMargin && event.x < params.leftMargin + params.width &&
                event.y > params.topMargin && event.y < params.topMargin + params.height) {
                val event1 = MotionEvent.obtain(event)
                // Example: with margins 100 left and 50 top, a touch at (130, 80) reaches the web
                // view as (30, 30).
                event1.setLocation(event1.x - params.leftMargin, event1.y - params.topMargin)
                owner.webView.dispatchTouchEvent(event1)
            }
        }
        if (event.source == InputDevice.SOURCE_TOUCHSCREEN && !owner.mForceFullScreen) contentView.dispatchTouchEvent(event)
        // Returning true keeps this overlay as the target for the rest of each gesture.
        return true
    }

}
