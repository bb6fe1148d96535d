package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context

/** The page preview of the radio opened from the home feed rather than from an issue. */
class HomeFeedRadioPagePreview(context: Context) : RadioPagePreview(context)
