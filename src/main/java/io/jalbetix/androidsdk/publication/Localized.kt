package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

/**
 * {"prop" : {"locale 1":"value_1",
 *            "locale 2":"value_2"... },
 */
@JsonClass(generateAdapter = true)
data class Localized(
    val entries: Map<String, String>
) : LocalizedString()
