package relay

import java.lang.ref.WeakReference

/** Weak handle on a relay; a call made after the relay is gone gives null. */
internal class RelayReference(private val relay: WeakReference<WebViewRelay>) {
    fun get(objectName: String, method: String): suspend (Array<out Any?>) -> Any? =
        { args -> relay.get()?.call(objectName, method, args) }
}
