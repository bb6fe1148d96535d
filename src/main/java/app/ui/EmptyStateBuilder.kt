/*
 * Builds a centred vertical column for empty states and prompts, one view per call. Each public
 * add method creates its view, styles it, and passes it to the private add. add sets the view's id
 * and margins, appends it to layout, and returns the builder, so calls chain. Views appear top to
 * bottom in call order. The text helper applies the shared rules for text, colour and size.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import au.com.pacificmags.digital.diabeticliving.R

/**
 * Builds a centred column of an image, titles, texts, switches and buttons for empty states and
 * prompts. Text is a string resource id or the text itself; sizes and paddings are in pixels, and a
 * 0 colour, size or id keeps the default.
 */
class EmptyStateBuilder(@JvmField val context: Context) {
    /**
     * The column every add call appends to; callers take this as the finished view once the chain
     * is done.
     */
    @JvmField
    val layout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Appends the view at the end of the column with margins in pixels and horizontal centring.
     * When id is 0 the view keeps the id it already has.
     */
    private fun add(view: View, top: Int, bottom: Int, id: Int, start: Int = 0, end: Int = 0,
                    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): EmptyStateBuilder {
        if (id != 0) view.id = id
        layout.addView(view, LinearLayout.LayoutParams(width, height).apply {
            topMargin = top
            bottomMargin = bottom
            marginStart = start
            marginEnd = end
            gravity = Gravity.CENTER_HORIZONTAL
        })
        return this
    }

    private fun text(view: TextView, text: Any, color: Int, textSize: Float, defaultSp: Float) = view.apply {
        // An Int is read as a string resource id. Any other value is cast to CharSequence, and
        // that cast throws ClassCastException for other types, so a number meant as literal text
        // must be passed as a string.
        if (text is Int) setText(text) else setText(text as CharSequence)
        gravity = Gravity.CENTER
        if (color != 0) setTextColor(color)
        // A positive textSize is in pixels. Zero or less falls back to defaultSp in scaled pixels;
        // for example, a title's 22 sp becomes 44 px at a scaled density of 2.
        if (textSize > 0f) setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize) else setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSp)
    }

    @JvmOverloads
    fun addImage(resId: Int, mTopPadding: Int = 0, color: Int = 0): EmptyStateBuilder =
        add(ImageView(context).apply {
            setImageResource(resId)
            // setColorFilter(int) tints the image in SRC_ATOP mode, so the colour replaces the
            // drawable's colours wherever it is opaque.
            if (color != 0) setColorFilter(color)
        }, mTopPadding, 0, 0)

    @JvmOverloads
    fun addTitle(text: Any, mTopPadding: Int = 0, mBottomPadding: Int = 0, textSize: Float = 0f, typeface: Typeface? = null,
                 color: Int = 0, maxLines: Int = 0, id: Int = 0): EmptyStateBuilder {
        val view = text(TextView(context), text, color, textSize, 22f)
        // Titles are bold unless the caller passes a typeface.
        view.typeface = typeface ?: Typeface.DEFAULT_BOLD
        if (maxLines > 0) view.maxLines = maxLines
        return add(view, mTopPadding, mBottomPadding, id)
    }

    @JvmOverloads
    fun addText(text: Any, mBottomPadding: Int = 0, mTopPadding: Int = 0, color: Int = 0, maxLines: Int = 0, mStartPadding: Int = 0,
                mEndPadding: Int = 0, maxWidth: Int = 0, textSize: Float = 0f, id: Int = 0): EmptyStateBuilder {
        val view = text(TextView(context), text, color, textSize, 16f)
        if (maxLines > 0) view.maxLines = maxLines
        if (maxWidth > 0) view.maxWidth = maxWidth
        return add(view, mTopPadding, mBottomPadding, id, mStartPadding, mEndPadding)
    }

    @JvmOverloads
    fun addButton(text: Int, mTopPadding: Int = 0, mBottomPadding: Int = 0, clickListener: View.OnClickListener? = null, id: Int = 0,
                  width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): EmptyStateBuilder =
        add(Button(context).apply {
            setText(text)
            setOnClickListener(clickListener)
        }, mTopPadding, mBottomPadding, id, width = width, height = height)

    /** A borderless "maybe later" button under the others. */
    fun addTextButton(clickListener: View.OnClickListener?, id: Int): EmptyStateBuilder =
        add(Button(context, null, android.R.attr.borderlessButtonStyle).apply {
            setText(R.string.maybe_later)
            setOnClickListener(clickListener)
        }, 0, 0, id)

    /** A row of a title and subtitle with a switch at its end. */
    fun addSwitch(title: CharSequence, subtitle: CharSequence, listener: CompoundButton.OnCheckedChangeListener?, switchId: Int,
                  color: Int = 0, bottomPadding: Int = 0): EmptyStateBuilder {
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(title); typeface = Typeface.DEFAULT_BOLD; if (color != 0) setTextColor(color) })
            addView(TextView(context).apply { setText(subtitle); if (color != 0) setTextColor(color) })
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // The text column gets width 0 and weight 1, so it takes all the space the switch
            // leaves and long subtitles wrap instead of pushing the switch off the row.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(SwitchCompat(context).apply {
                // switchId goes on the switch itself, not on the row, so callers can find the
                // switch by that id.
                id = switchId
                setOnCheckedChangeListener(listener)
            })
        }
        // The row spans the full width of the column, so the switch sits at the end edge; the row
        // has no top margin and no id of its own.
        return add(row, 0, bottomPadding, 0, width = ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
