package app.analytics

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.push.PushMessageListener
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Hands Braze's own pushes to Braze and gives Braze each new push token. The token last given is
 * kept in prefs, so an unchanged token is not registered twice; clearing prefs registers it again.
 */
class BrazePushListener(private val context: Context, private val prefs: SharedPreferences) : PushMessageListener {

    override fun handleMessage(data: RemoteMessage): Boolean =
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(context, data)

    override fun onNewToken(token: String?) {
        if (token == null || token == prefs.getString("push_token", null)) return
        Braze.getInstance(context).registeredPushToken = token
        prefs.edit { putString("push_token", token) }
    }
}
