package app.onboarding

import app.core.locator.AppContainer
import com.evsanor.pressreader.android.core.Service

/** The app's services as the search screens reach them: the account services, and what the user opened from a search. */
class AppServices private constructor() {
    val events = Events()

    fun services() = Services()

    class Services {
        /** The service the user works with now, or null. */
        fun active(): Service? = AppContainer.getInstance().getServiceManager().getActiveService()
    }

    /** Whether a book or an interest was opened from the search results. */
    class Events {
        var bookOpened = false
        var interestOpened = false

        fun onBookOpened(opened: Boolean) {
            bookOpened = opened
        }

        fun onInterestOpened(opened: Boolean) {
            interestOpened = opened
        }
    }

    companion object {
        private val INSTANCE = AppServices()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
