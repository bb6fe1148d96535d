/*
 * A plain FrameLayout subclass whose one- and two-argument constructors chain down to the
 * three-argument one, using null attributes and style 0 as defaults.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Marker layout class referenced by the search results item decoration.
 */
class ServiceSelectionFrameLayout : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
