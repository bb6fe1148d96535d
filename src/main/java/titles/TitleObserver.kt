package titles

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

/** Shows a screen's title as it changes; kind 3 titles the payment options dialog. */
class TitleObserver(private val target: Any, private val kind: Int) : Observer<String?> {
    override fun onChanged(value: String?) {
        (target as DialogFragment).dialog?.setTitle(value)
    }
}
