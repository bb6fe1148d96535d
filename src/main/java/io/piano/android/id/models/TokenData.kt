/*
 * Holds a token's issuer and expiry, parsed from its iss and exp keys.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class TokenData(
    val issuer: String,
    val expiry: Long
)
