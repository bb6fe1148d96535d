package app.actions

import com.evsanor.pressreader.android.core.Service

/** The editions the order screen offers for a title, on the service they come from. */
data class EditionsInfo(val editions: List<*>, val service: Service?)
