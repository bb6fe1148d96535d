/*
 * Runs one of several unrelated background jobs through a single Callable. The kind value picks
 * the job, and both untyped arguments are cast to the types that job expects, so a wrong argument
 * shows up as a ClassCastException from call(). Each branch returns its own result type, or Unit
 * for the file write, and the last branch handles every kind above 4.
 */
package app.api

import android.support.v4.media.session.d_2
import app.books.SignInManager
import gk.CollectionApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.registration.XmlConverter
import history.CollectionHistory
import keys.CollectionKey
import loading.LoadMode
import recent.RecentCollections
import request.DqResponse
import responses.SuccessResponse
import xml.TextListener
import java.util.concurrent.Callable

class CallableDispatcher(@JvmField val firstArg: Any?, @JvmField val secondArg: Any?, @JvmField val kind: Int) : Callable<Any?> {
    @Throws(Exception::class)
    override fun call(): Any? {
        when(kind) {
            0 -> {
                val service = firstArg as Service?
                val token = secondArg as String
                // The listeners are set on the servicename and authorizedRequire children before
                // execute runs, so info already holds their text when it is returned.
                val info = ServiceInfo()
                val request = TextFields("get-service-info", false)
                request.root.getChild("servicename").setEndTextElementListener(TextListener(info, 3))
                request.root.getChild("authorizedRequire").setEndTextElementListener(TextListener(info, 5))
                request.execute(service, token)
                return info
            }
            // A non-SuccessResponse fails the cast here instead of being converted.
            1 -> return (firstArg as XmlConverter<*>).convert(((secondArg as DqResponse).response as SuccessResponse).xmlNode)
            2 -> return run {
                // Mode 0 is the private mode, so an existing file with this tag is overwritten;
                // use closes the stream even if write throws.
                val stringStream = (this.firstArg as SignInManager).context.openFileOutput(firstArg.tag, 0)
                // toString() is encoded with Kotlin's default UTF-8 charset before writing.
                stringStream.use { it.write(secondArg.toString().toByteArray()) }
                return@run Unit
            }
            3 -> {
                val firstArg = firstArg as BaseRenderView.PartView
                val secondArg = secondArg as BaseRenderView.PageRequest
                val view = firstArg.renderBitmap(secondArg.page)
                // The current page changed while the bitmap was being rendered
                if (firstArg.renderState.currentPage != secondArg.page) {
                    // Throwing drops the stale bitmap, so the caller gets an exception instead of
                    // a render of a page that is no longer current.
                    throw RuntimeException()
                }
                return view
            }
            4 -> return KyMWebViewerLayout.processUrl(firstArg as KyMWebViewerLayout, secondArg as String)
            else -> {
                val firstArg = firstArg as CollectionApi
                val secondArg = secondArg as Collection
                // A localId of -1 means there is no local id, so the visit is recorded by slug
                // among recent collections instead of in history. Either way it is recorded before
                // load runs.
                if (secondArg.localId.toLong() != -1L) {
                    CollectionHistory.add(d_2.d(), secondArg.localId)
                } else {
                    RecentCollections.add(d_2.d(), CollectionKey(secondArg.slug))
                }
                return firstArg.load(secondArg, LoadMode.DEFAULT)
            }
        }
    }
}
