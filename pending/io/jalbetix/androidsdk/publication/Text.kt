package io.jalbetix.androidsdk.publication

import en.s_2

/**
 * Every property defaults to null, so any key may be missing from JSON.
 */
@s_2(generateAdapter = true)
data class Text(
    val before: String? = null,
    val after: String? = null,
    val highlight: String? = null,
)
