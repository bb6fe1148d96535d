/*
 * Holds six optional positioning values, each defaulting to null, decoded and encoded by
 * LocationJsonAdapter through Moshi.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val fragments: List<String>? = null,
    val progression: Float? = null,
    val position: Int? = null,
    val totalProgression: Float? = null,
    val relativePosition: Int? = null,
    val partialCfi: String? = null
)
