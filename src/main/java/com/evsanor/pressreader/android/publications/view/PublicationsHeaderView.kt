/*
 * Renders a publications section header. updateHeader sets the title, its alignment, the
 * background highlight and whether the see-all and new markers show. See-all taps go to the
 * listener.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.pacificmags.digital.diabeticliving.R

class PublicationsHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var listener: HeaderListener? = null

    init {
        // layoutId is a getter with no backing field, so reading it here in init works even though
        // it is declared below.
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    val layoutId: Int
        get() = R.layout.publications_header

    fun updateHeader(title: String, showSeeAll: Boolean = false, showNew: Boolean = false, highlight: Boolean= false) {
        // Colour 0 is fully transparent, so an unhighlighted header shows whatever lies behind it.
        val color = if (highlight) {
            ContextCompat.getColor(context, R.color.publications_section_standout)
        } else {
            0
        }

        findViewById<View>(R.id.header_container).setBackgroundColor(color)

        findViewById<TextView>(R.id.section_name).let {
            it.text = title
            it.gravity = if (it.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                Gravity.END
            else
                Gravity.START
        }

        findViewById<View>(R.id.see_all).run {
            visibility = if (showSeeAll) View.VISIBLE else View.GONE
            // The listener is read at click time, so a listener assigned after updateHeader still
            // gets the tap.
            setOnClickListener {
                listener?.onSeeAllClicked()
            }
        }

        findViewById<View>(R.id.new_text_view).visibility = if (showNew) View.VISIBLE else View.GONE
    }

    fun getTitle(): String? = findViewById<TextView>(R.id.section_name).text?.toString()

    interface HeaderListener {
        fun onSeeAllClicked()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
