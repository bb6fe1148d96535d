/*
 * Displays a small badge showing the progress of an article translation. A Resource<Boolean>
 * passed to showState chooses between a translating state with a spinner, a translated state, or
 * hiding the whole view. The mode property only decides whether the icon goes with the translated
 * state, so set it before calling showState. Clicks go to the inner badge container rather than
 * the root layout.
 */
package com.evsanor.pressreader.android.reading.nativeflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.core.Resource
import au.com.pacificmags.digital.diabeticliving.R

class TranslationBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * AUTO_TRANSLATION is the only mode in which showState makes the icon visible; in DEFAULT it
     * stays hidden as init left it.
     */
    enum class TranslationMode { AUTO_TRANSLATION, DEFAULT }

    private val badgeContainer: View
    private val textView: AppCompatTextView
    private val imageView: ImageView
    private val progressBar: ProgressBar

    var mode: TranslationMode = TranslationMode.DEFAULT

    init {
        // With attachToRoot true the returned view is this layout itself, so the findViewById
        // lookups below search its newly inflated children.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.view_translation_badge,
            this,
            true
        )

        badgeContainer = rootView.findViewById(R.id.badge_container)
        textView = rootView.findViewById(R.id.text_view)
        imageView = rootView.findViewById(R.id.image_view)
        imageView.isVisible = false
        progressBar = rootView.findViewById(R.id.progress_bar)
        progressBar.isVisible = false

        imageView.isVisible = false
        progressBar.isVisible = false
    }

    fun showState(resource: Resource<Boolean>) {
        when (resource) {
            is Resource.Stale -> {
                if (mode == TranslationMode.AUTO_TRANSLATION) {
                    imageView.isVisible = false
                }
                progressBar.isVisible = true
                textView.text = context.getString(R.string.translation_badge_translating)
                isVisible = true
            }
            is Resource.Success -> {
                // A Success carrying false hides the badge entirely, just like an error or any
                // other Resource subtype handled by the else branch.
                if (resource.data) {
                    if (mode == TranslationMode.AUTO_TRANSLATION) {
                        imageView.isVisible = true
                    }
                    progressBar.isVisible = false
                    textView.text = context.getString(R.string.translation_badge_translated)
                    isVisible = true
                } else {
                    isVisible = false
                }
            }
            else -> isVisible = false
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Because the listener is handed to the container, taps elsewhere in this layout outside
        // the badge container don't trigger it.
        badgeContainer.setOnClickListener(listener)
    }
}
