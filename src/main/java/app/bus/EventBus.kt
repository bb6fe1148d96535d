package app.bus

import events.Event
import go.i_2
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber

/**
 * The app-wide event bus: a posted event reaches every listener of its class (or of a supertype),
 * on the posting thread. The callers reach the one bus under several names.
 */
object EventBus {
    @JvmField val instance = this
    @JvmField val MainThreadExecutor = this
    @JvmField val mainThread = this
    @JvmField val mainThreadExecutor = this
    @JvmField val MAIN = this
    @JvmField val DEFAULT = this
    @JvmField val Companion = this

    /** Listeners of named events, run by postEvent. */
    @JvmField val listeners = HashMap<String, MutableList<(Event) -> Unit>>()

    private val events = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) = events.onNext(event)

    fun <T> listen(type: Class<T>): i_2<T> = object : i_2<T>() {
        override fun subscribeActual(subscriber: Subscriber<in T>) {
            events.ofType(type).onBackpressureBuffer().subscribe(subscriber)
        }
    }

    fun <T> observe(type: Class<T>): i_2<T> = listen(type)

    fun <T> with(type: Class<T>): i_2<T> = listen(type)

    fun publish(event: Any) = post(event)

    fun <T> ofType(type: Class<T>): i_2<T> = listen(type)
}
