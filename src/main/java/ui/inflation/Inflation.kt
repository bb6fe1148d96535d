package ui.inflation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates the layout as a child view of this group, not yet attached. */
fun ViewGroup.inflate(layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, this, false)
