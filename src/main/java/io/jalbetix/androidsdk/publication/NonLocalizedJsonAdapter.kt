/*
 * Reads and writes a NonLocalized as a one-key JSON object of the form {"value": "..."}, passing
 * the string through Moshi's String adapter. Reading ignores unknown keys and keeps the last value
 * if the key repeats. It fails when value is null or missing.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class NonLocalizedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NonLocalized>() {

    private val options = JsonReader.Options.of("value")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "value")

    /**
     * A null argument is rejected instead of being written as JSON null; nullSafe() is the way to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value: NonLocalized?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NonLocalized {
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = stringAdapter.fromJson(reader)
                    // An explicit null fails immediately, while a missing key is caught only after
                    // the object closes.
                    if (value == null) {
                        throw Util.unexpectedNull(
                            "value__", "value", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (value == null) {
            throw Util.missingProperty("value__", "value", reader)
        }

        // The suppression covers the !! that Kotlin reports as redundant after the null check
        // above.
        @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
        return NonLocalized(value!!)
    }

    override fun toString(): String = "GeneratedJsonAdapter(NonLocalized)"
}
