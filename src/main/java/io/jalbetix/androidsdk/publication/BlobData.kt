/*
 * Pairs a base path, empty by default, with an optional list of blobs.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlobData(
  var basePath: String? = "",
  var blobs: List<Blob>? = null
)
