/*
 * Inflates the auto-translate prompt layout into this linear layout and lets callers read only
 * whether its checkbox is ticked.
 */
package com.evsanor.pressreader.android.reading.nativeflow.dialog.autotranslate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import au.com.pacificmags.digital.diabeticliving.R

class AutoTranslatePromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val checkBox: AppCompatCheckBox
    private val messageTextView: AppCompatTextView

    /**
     * Read from the checkbox on each access, so it gives the state at the moment of reading rather
     * than at construction.
     */
    val isAutoTranslateChecked: Boolean
        get() = checkBox.isChecked

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_auto_translate_prompt, this, true)
        messageTextView = rootView.findViewById(R.id.message_text_view)
        checkBox = rootView.findViewById(R.id.check_box)
    }
}
