package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

/**
 * Identifies a creator or contributor to the publication.
 * @property name the contributor name
 */
@JsonClass(generateAdapter = true)
data class Contributor(
  val name: LocalizedString,
  val identifier: String?,
  val sortAs: String?,
  val role: List<String>?,
  val links: List<Link>?
)
