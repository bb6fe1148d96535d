package com.evsanor.pressreader.android.view

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** Drop-down holding filter choices under its anchor; setShowPopup shows or closes it. */
class FilterPopup(private val anchor: View, content: View) :
    PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    fun setShowPopup(show: Boolean) {
        if (!show) dismiss() else if (!isShowing) showAsDropDown(anchor)
    }
}
