/*
 * A LocalizedString subtype holding one plain string value.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonLocalized(val value: String) : LocalizedString()
