package androidx.lifecycle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import app.core.locator.ArticleViewInjector
import java.io.Closeable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Small helpers the files call under one short name: the reading component that views inject
 * themselves from (l), and Kotlin, kotlinx.coroutines and AndroidX fragment hand-ons.
 */
object z_2 {

    /** The reading component; AppInitializer sets it before any sub-component reads it. */
    lateinit var l: ArticleViewInjector

    /** closeFinally: closes the resource, adding a close failure to cause when there is one. */
    @JvmStatic
    fun q(resource: Closeable?, cause: Throwable?) {
        when {
            resource == null -> {}
            cause == null -> resource.close()
            else -> try {
                resource.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }

    /** checkRadix: the radix when it lies in 2..36, else IllegalArgumentException. */
    @JvmStatic
    fun p(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
        }
        return radix
    }

    /** MutableStateFlow holding value. */
    @JvmStatic
    fun <T> h(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /** collect: runs action for every value of flow, suspending until the flow completes. */
    @JvmStatic
    suspend fun <T> s(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }

    /** setFragmentResult: hands result to the listener set for requestKey on the fragment's parent manager. */
    @JvmStatic
    fun H0(fragment: Fragment, requestKey: String, result: Bundle) {
        fragment.setFragmentResult(requestKey, result)
    }

    /** setFragmentResultListener: listener gets the result set for requestKey, once per result. */
    @JvmStatic
    fun I0(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        fragment.setFragmentResultListener(requestKey, listener)
    }

    /** A list of the services to pick from; the one picked goes to onSelected. */
    @JvmStatic
    fun K0(activity: android.app.Activity, services: List<com.evsanor.pressreader.android.core.Service>, onSelected: (com.evsanor.pressreader.android.core.Service) -> Any?) {
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setItems(services.map { it.title }.toTypedArray()) { _, which -> onSelected(services[which]) }
            .show()
    }
}
