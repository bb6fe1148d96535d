/*
 * Reads and writes TokenData as a JSON object with keys iss and exp, in the manner of a Moshi
 * generated adapter. fromJson walks the object and collects each known key. It then builds
 * TokenData only when both keys were present.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TokenDataJsonAdapter(moshi: Moshi) : JsonAdapter<TokenData>() {
    /**
     * selectName returns the index in this list: 0 for iss, 1 for exp, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iss", "exp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iss")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "exp")

    override fun fromJson(reader: JsonReader): TokenData {
        var issuer: String? = null
        var expiry: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> issuer = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iss", "iss", reader)
                1 -> expiry = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp", reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields in the JSON never
                    // cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty, while a key present with a null value already
        // threw unexpectedNull.
        return TokenData(
            issuer = issuer ?: throw Util.missingProperty("iss", "iss", reader),
            expiry = expiry ?: throw Util.missingProperty("exp", "exp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TokenData?) {
        if (value == null) {
            // Null values can be written only through a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iss")
        stringAdapter.toJson(writer, value.issuer)
        writer.name("exp")
        longAdapter.toJson(writer, value.expiry)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TokenData").append(')')
    }
}
