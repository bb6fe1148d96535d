package app.status

import app.core.Resource
import com.evsanor.pressreader.android.view.LoadingStatusView
import loading.LoadingStatusViewExt

/** Shows this resource's state in the view: progress (with loadingText when given), the error, or nothing once loaded. */
fun Resource<*>.updateWithStatus(view: LoadingStatusView, loadingText: String?) =
    LoadingStatusViewExt.bind(this, view, loadingText)
