/*
 * Holds one subject entry; only name is required, the rest nullable.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subject(
    val name: LocalizedString,
    val sortAs: String?,
    val code: String?,
    val scheme: String?,
    val links: List<Link>?,
)
