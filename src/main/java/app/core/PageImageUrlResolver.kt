package app.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fills a page or thumbnail image url pattern a service gives: each of {cid}, {page}, {date},
 * {key}, {version}, {height}, {width}, {scale} and {quality} becomes the value of the request's
 * field of that name (a date as yyyyMMdd), or nothing when the field is not given.
 */
class PageImageUrlResolver {

    /** Gives the pattern and the values of one image. */
    interface ParamsSource {
        fun getImageUrl(): String?
        fun createRequest(): PageImageParams
    }

    open class PageImageParams(
        val cid: Any?, val page: Any?, val date: Any?, val key: Any?, val version: Any?,
        val height: Any?, val width: Any?, val scale: Any?, val quality: Any?
    ) {
        fun values(): Map<String, Any?> = mapOf(
            "cid" to cid, "page" to page, "date" to date, "key" to key, "version" to version,
            "height" to height, "width" to width, "scale" to scale, "quality" to quality
        )
    }

    class Params(
        cid: Any?, page: Any?, date: Any?, key: Any?, version: Any?, height: Any?, width: Any?, scale: Any?, quality: Any?
    ) : PageImageParams(cid, page, date, key, version, height, width, scale, quality)

    class ResolvePageUriParams(cid: Any? = null, width: Any? = null) :
        PageImageParams(cid, null, null, null, null, null, width, null, null)

    fun getUrl(pattern: String, params: PageImageParams): String {
        var url = pattern
        for ((name, value) in params.values()) {
            val text = when (value) {
                null -> ""
                is Date -> SimpleDateFormat("yyyyMMdd", Locale.US).format(value)
                else -> value.toString()
            }
            url = url.replace("{$name}", text)
        }
        return url
    }

    fun resolve(pattern: String, params: Params): String = getUrl(pattern, params)

    /** The image's key (what it shows, whatever its size) and its url; null without a pattern. */
    fun resolve(pattern: String?, params: PageImageParams): Pair<String, String>? =
        if (pattern.isNullOrEmpty()) null
        else Pair(listOf(params.cid, params.page, params.date, params.key, params.version).joinToString(":"), getUrl(pattern, params))

    fun resolve(source: ParamsSource): String? = source.getImageUrl()?.let { getUrl(it, source.createRequest()) }

    fun resolvePage(uri: String, params: ResolvePageUriParams): Pair<String, String>? = resolve(uri, params as PageImageParams)

    fun resolveUrl(url: String?, params: ResolvePageUriParams): String = if (url.isNullOrEmpty()) "" else getUrl(url, params)
}
