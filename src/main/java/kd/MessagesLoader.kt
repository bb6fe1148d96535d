package kd

import android.content.Context
import com.braze.Braze

/** Fetches the user's in-app messages (Braze content cards) anew, as a push asks. */
object MessagesLoader {
    @JvmStatic
    fun load(context: Context) {
        Braze.getInstance(context).requestContentCardsRefresh()
    }
}
