package actions

import com.evsanor.pressreader.android.core.Service

/** Actions of the accounts screen. */
class AccountActions private constructor() {

    /** Told about account actions by the accounts screen: the service it shows, its changes and the prompts. */
    interface AccountsListener {
        val service: Service?

        fun onServiceChanged(service: Service?)

        fun showDeleteAccountDialog()

        fun showSignOutDialog()
    }
}
