package app.flow.ui

import android.app.ProgressDialog

/**
 * A screen opened in the dialog router (sign-in, registration, payment, consent); it can show a
 * blocking loading dialog while a request runs.
 */
open class BaseDialogFragment : BaseController() {

    private var loadingDialog: ProgressDialog? = null

    fun showLoading(message: String?, cancelable: Boolean = false) {
        val context = activity ?: return
        hideLoading()
        loadingDialog = ProgressDialog.show(context, null, message, true, cancelable)
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun hideProgressDialog() {
        hideLoading()
        super.hideProgressDialog()
    }

    companion object {
        const val defaultFlag = 0
    }
}
