/*
 * Holds a publication manifest that Moshi decodes from JSON, along with helpers that turn text
 * positions into locators. The factory loads a web view with the publication script module and
 * calls `parseFromURL` through a relay. It then decodes the returned value into this class on the
 * main dispatcher and passes the result or an error to the callback. An absolute position is a
 * character offset summed over `processedResources` in list order, and a relative position is an
 * offset inside one resource. The public resolvers convert between the two and match the result
 * against `tocPositionList`.
 */
package io.jalbetix.androidsdk.publication

import android.content.Context
import android.util.Log
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import io.jalbetix.androidsdk.webview.WebView
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import relay.RelayReference
import relay.WebViewRelay
import wn.ScriptModule

@JsonClass(generateAdapter = true)
data class Publication(
    val metadata: Metadata,
    val links: List<Link>,
    val readingOrder: List<Link>,
    val resources: List<Link>?,
    val toc: List<Link>,
    val pageList: List<Link>?,
    val landmarks: List<Link>?,
    val loa: List<Link>?,
    val loi: List<Link>?,
    val lot: List<Link>?,
    val lov: List<Link>?,
    @Json(name = "fp:processedResources") val processedResources: List<ProcessedResource>?,
    @Json(name = "fp:tocPositionList") val tocPositionList: List<Locator>?,
    @Json(name = "fp:pageListPositionList") val pageListPositionList: List<Locator>?,
    @Json(name = "fp:blobData") val blobData: BlobData?,
) {
    companion object Factory {

        internal fun makePublication(
            context: Context,
            publicationType: PublicationTypes,
            url: String,
            webViewFactory: WebView.Factory = WebView.factory,
            callback: (Publication?, Exception?) -> Unit
        ) {
            when (publicationType) {
                PublicationTypes.EPUB, PublicationTypes.W3C ->
                    TODO("Non-Readium types not currently supported")
                PublicationTypes.Readium -> {
                    val webView = webViewFactory.create(context, Publication::class.qualifiedName)
                    val relay = WebViewRelay(webView)
                    webView.loadWithModules(listOf(ScriptModule.Publication)) {
                        val weakRelay = RelayReference(WeakReference(relay))
                        GlobalScope.launch(Dispatchers.Main) {
                            val obj =
                                weakRelay.get("publication", "parseFromURL")(arrayOf(url, url))
                            val moshi =
                                Moshi.Builder().add(LocalizedStringAdapter()).build()
                            val adapter: JsonAdapter<Publication> =
                                moshi.adapter(Publication::class.java)
                            var decoded: Publication? = null
                            var error: Exception? = null
                            try {
                                // `fromJsonValue` can throw on a shape mismatch, and the exception
                                // is wrapped with the original kept as its cause. A null result is
                                // reported separately as a `NullPointerException`.
                                decoded = adapter.fromJsonValue(obj)
                            } catch (e: Exception) {
                                error = Exception("Could not parse Publication", e)
                            }
                            if (error != null) {
                                callback(null, error)
                            } else if (decoded == null) {
                                callback(null, NullPointerException("Publication is null"))
                            } else {
                                callback(decoded, null)
                            }
                            // Teardown happens only after the callback returns: the JavaScript
                            // interface is removed and the web view is destroyed.
                            relay.webView.removeJavascriptInterface("JalbeTix_Core_WebviewRelay_imports")
                            webView.destroy()
                        }
                    }
                }
            }
        }
    }

    fun resolveLink(link: Link, fragment: String): Locator {
        TODO("Not Implemented")
    }

    /**
     * Adds the text lengths of every resource before the one matching the link path (fragment
     * removed), then adds the relative offset. With lengths 100 and 50, offset 10 in the second
     * resource gives 110. Returns null when the list is missing or the path is not found, and the
     * offset is not bounds-checked.
     */
    private fun getAbsolutePosition(relativePosition: Int, link: Link): Int? {
        val processedResources = this.processedResources ?: return null
        val linkHrefPath: String = link.href.substringBefore("#")
        var absolutePosition = 0

        for (resource in processedResources) {
            if (resource.href == linkHrefPath) {
                absolutePosition += relativePosition
                return absolutePosition
            }
            absolutePosition += resource.textLength
        }
        return null
    }

    /**
     * Subtracts the lengths of earlier resources and clamps the result to 0..textLength. With
     * lengths 100 and 50, absolute 170 in the second resource gives min(70, 50) = 50. The returned
     * href always equals the href passed in.
     */
    private fun getRelativePosition(
        absolutePosition: Int,
        href: String
    ): Pair<Int, String>? {
        val processedResources = this.processedResources ?: return null
        var totalLength = 0

        for (resource in processedResources) {
            if (resource.href == href) {
                val relativePosition = min(absolutePosition - totalLength, resource.textLength)
                return Pair(max(relativePosition, 0), resource.href)
            }
            totalLength += resource.textLength
        }
        return null
    }

    /**
     * Finds the resource whose half-open range [start, start + textLength) contains the position.
     * With lengths 100 and 50, absolute 100 gives offset 0 in the second resource. Negative
     * positions, positions at or past the total, and zero-length resources never match.
     */
    private fun getRelativePosition(absolutePosition: Int): Pair<Int, String>? {
        val processedResources = this.processedResources ?: return null
        var totalLength = 0

        for (resource in processedResources) {
            if (absolutePosition >= totalLength && absolutePosition < totalLength + resource.textLength) {
                return Pair(absolutePosition - totalLength, resource.href)
            }
            totalLength += resource.textLength
        }

        return null
    }

    private fun resolvePositionInCollection(absolutePosition: Int, collection: List<Locator>): Locator? {
        // Despite its name, `totalLength` is the first locator's position, which acts as the lower
        // bound of the collection.
        val totalLength = collection.firstOrNull()?.locations?.position ?: return null
        if (absolutePosition < totalLength) return null

        var bestMatch: Locator? = null

        // Last locator whose position is not past the requested one
        for ((index, locator) in collection.withIndex()) {
            val currentPosition = locator.locations?.position
            if (currentPosition == null) {
                Log.e("Publication", "Locator in list at index $index has no Position")
                continue
            }
            if (absolutePosition < currentPosition) {
                break
            }
            bestMatch = locator
        }

        bestMatch?.let {
            val relativePositionData = getRelativePosition(absolutePosition)
            // The match is rejected if the requested position falls inside a different resource
            // than the locator's. Without `processedResources` the check is skipped and
            // `relativePosition` stays null.
            if (relativePositionData != null && relativePositionData.second != it.href) return null

            val relativePosition = relativePositionData?.first
            val newLocations = it.locations?.copy(
                position = absolutePosition,
                relativePosition = relativePosition
            ) ?: Location(position = absolutePosition, relativePosition = relativePosition)

            // The returned copy carries the requested absolute position, not the matched locator's
            // own position.
            return it.copy(locations = newLocations)
        }
        return null
    }

    fun resolveAbsolutePosition(position: Int): Locator? {
        if (tocPositionList == null) return null
        var adjustedPosition = position
        // An empty list has no first position. Positions below the first entry
        // are raised to it, so they resolve to the first locator.
        val firstPosition = tocPositionList.firstOrNull()?.locations?.position
        if (firstPosition != null) {
            adjustedPosition = max(position, firstPosition)
        }

        // `adjustedPosition` is clamped upward, so a position before the first entry resolves to
        // the first locator.
        val result = resolvePositionInCollection(adjustedPosition, tocPositionList) ?: return null
        // Recomputes the relative offset against the matched href with the clamping variant. This
        // result replaces the one from `resolvePositionInCollection`, and the method returns null
        // if `processedResources` is missing.
        val relativePositionData = getRelativePosition(adjustedPosition, result.href) ?: return null
        if (relativePositionData.second != result.href) return null

        return result.copy(locations = result.locations?.copy(relativePosition = relativePositionData.first))
    }

    fun resolveRelativePosition(relativePosition: Int, link: Link): Locator? {
        val linkHrefPath: String = link.href.substringBefore("#")
        // The largest valid offset is textLength - 1. Negative offsets are not rejected here.
        val maxRelativePosition = processedResources?.firstOrNull { it.href == linkHrefPath }?.textLength?.minus(1)

        if (maxRelativePosition != null && relativePosition > maxRelativePosition) return null // If we have a known max position, and the provided one is past it

        // Only TOC entries in the same resource are searched, so the match cannot come from a
        // neighbouring file. An empty filter result leads to null further down.
        val tocPositionForHref = tocPositionList?.filter {
            it.href == linkHrefPath
        } ?: return null

        val absolutePosition = getAbsolutePosition(relativePosition, link) ?: return null
        return resolvePositionInCollection(absolutePosition, tocPositionForHref)
    }

    /**
     * The fragment is ignored, so every link into a resource maps to that resource's first TOC
     * locator.
     */
    fun resolveLink(link: Link): Locator? {
        val linkHrefPath: String = link.href.substringBefore("#")
        return tocPositionList?.firstOrNull {
            it.href == linkHrefPath
        }
    }
}
