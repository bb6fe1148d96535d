/*
 * Reads and writes Localized as an object whose single "entries" key holds a string-to-string map,
 * and hands that map to a Moshi adapter resolved at construction. Unknown keys are skipped. A
 * missing or null entries value throws, since Localized has no default for it.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class LocalizedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Localized>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entries")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "entries")

    override fun fromJson(reader: JsonReader): Localized {
        reader.beginObject()
        var entries: Map<String, String>? = null
        while (reader.hasNext()) {
            // selectName maps "entries" to 0 and any other name to -1. If entries is repeated, the
            // last map read is kept.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue()
                }
                0 -> entries = this.mapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entries", "entries", reader)
            }
        }
        reader.endObject()
        return Localized(entries ?: throw Util.missingProperty("entries", "entries", reader))
    }

    /**
     * A null Localized is rejected. Wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, localized: Localized?) {
        if (localized == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        this.mapOfStringStringAdapter.toJson(writer, localized.entries)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Localized)"
    }
}
