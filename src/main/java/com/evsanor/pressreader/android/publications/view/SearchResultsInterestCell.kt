/*
 * Draws a square interest card: a name and a description centred over an optional dimmed image,
 * with a card background picked from the name. Adding or clearing the image flips a custom
 * drawable state, state_with_image. The image container and text views duplicate the parent's
 * state, so backgrounds and selectors can follow that state. The image and text views are created
 * in code in init, so setName and the image calls only work once init has run. setBitmap and
 * clearImage skip drawable transition animations, which suits cells that are recycled in a list.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.view.RoundedCorners
import com.evsanor.pressreader.android.view.RoundedFrameLayout
import config.Config
import java.util.zip.CRC32
import kotlin.math.abs

class SearchResultsInterestCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {
    /**
     * The setter refreshes drawable state only when the value actually changes, to avoid needless
     * redraws.
     */
    private var hasIssueImage: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    /**
     * Merged into the drawable state in onCreateDrawableState only while an image is shown.
     */
    private val withImageState = intArrayOf(R.attr.state_with_image)

    private lateinit var imageContainer: RoundedFrameLayout
    var image: AppCompatImageView? = null
        private set
    var name: TextView? = null
        private set
    var description: TextView? = null
        private set

    init {
        background = ContextCompat.getDrawable(context, R.drawable.interest_search_card_bg1)

        imageContainer = RoundedFrameLayout(context).apply {
            isDuplicateParentStateEnabled = true
            // The radius is 10 dp, truncated to whole pixels; at density 2.75 that is 27 px.
            setCornerRadius((10 * Config.density).toInt(), RoundedCorners.CornerMode.ABSOLUTE)

            image = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // A translucent black foreground keeps the white text readable over any image.
                foreground = ColorDrawable(0x79000000.toInt())
                // INVISIBLE rather than GONE, so the image keeps its place in the layout while no
                // bitmap is set.
                visibility = View.INVISIBLE
            }
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        addView(imageContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Must come after the image is created above, so the cell starts with no image and without
        // the with-image state.
        clearImage()

        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            name = createTextView(context).apply {
                // Overrides the white colour that createTextView sets.
                setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            description = createTextView(context).apply {
                alpha = 0.5f
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }

            val textParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(name, textParams)
            addView(description, textParams)

            this@SearchResultsInterestCell.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
        }

        val outValue = TypedValue()
        // The theme's selectable background goes on the image container, so touch feedback is
        // drawn there.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        imageContainer.setBackgroundResource(outValue.resourceId)
    }

    private fun setLTRLayoutDirection(view: View) {
        ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_LTR)
    }

    /**
     * Text is forced left-to-right, limited to two lines with an end ellipsis, and given a soft
     * shadow so it stays readable on light images.
     */
    fun createTextView(context: Context): TextView {
        return TextView(context).apply {
            setLTRLayoutDirection(this)
            setPadding((5 * Config.density).toInt(), 0, (5 * Config.density).toInt(), (2 * Config.density).toInt())
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER_HORIZONTAL
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            isDuplicateParentStateEnabled = true

            setShadowLayer((4 * Config.density).toInt().toFloat(),
                    0f, (2 * Config.density).toInt().toFloat(), Color.argb(127, 0, 0, 0))
        }
    }

    fun clearImage() {
        image?.visibility = View.INVISIBLE
        image?.setImageDrawable(null)
        hasIssueImage = false
        // Moves drawables straight to the new state, so a recycled cell does not animate out of
        // its old image state.
        jumpDrawablesToCurrentState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (hasIssueImage) {
            // One extra slot is reserved for the merged state attribute.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, withImageState)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an exact width, the width spec is passed as the height too, which makes the cell
        // square; otherwise the given specs apply unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setBitmap(bitmap: Bitmap) {
        image?.visibility = View.VISIBLE
        image?.setImageBitmap(bitmap)
        hasIssueImage = true
        jumpDrawablesToCurrentState()
    }

    // The card background is picked from the CRC32 of the name, so a name always gets the same one.
    fun setName(value: CharSequence) {
        name?.text = value
        // CRC32 values are non-negative and below 2^32, so taking the remainder by the list size
        // of 8 gives an index from 0 to 7; a checksum of 13 picks index 5, the sixth background.
        background = cardBackgrounds.run {
            get(abs((CRC32().apply { update(value.toString().toByteArray()) }.value % size).toInt()))
        }.let {
            ContextCompat.getDrawable(context, it)
        }
    }

    companion object {
        private val cardBackgrounds = listOf(
                R.drawable.interest_search_card_bg1,
                R.drawable.interest_search_card_bg2,
                R.drawable.interest_search_card_bg3,
                R.drawable.interest_search_card_bg4,
                R.drawable.interest_search_card_bg5,
                R.drawable.interest_search_card_bg6,
                R.drawable.interest_search_card_bg7,
                R.drawable.interest_search_card_bg8
        )
    }
}
