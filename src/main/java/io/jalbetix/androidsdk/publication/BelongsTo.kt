package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

/**
 * Describes relationships to different publications.
 */
@JsonClass(generateAdapter = true)
data class BelongsTo(
  val series: List<Contributor>?,
  val collection: List<Contributor>?
)
