/*
 * Holds one blob's spine href, path and length; the length defaults to zero.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Blob(
  var spineItemHref: String? = null,
  var blobPath: String? = null,
  var blobLength: Int? = 0
)
