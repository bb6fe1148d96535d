package app.flow.ui

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import au.com.pacificmags.digital.diabeticliving.R

/** Shows a titled message with an OK button; nothing happens while the fragment is detached. */
fun Fragment.showAlertDialog(title: String, message: String) {
    val context = activity ?: return
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.btn_ok, null)
        .show()
}
