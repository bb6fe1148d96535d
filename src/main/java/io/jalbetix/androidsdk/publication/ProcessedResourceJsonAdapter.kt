/*
 * Maps ProcessedResource to a JSON object with href and textLength keys, and back. Writing emits
 * both keys in that order. Reading accepts them in any order, skips unknown keys and keeps the
 * last value of a repeated key. Both properties are required: a JSON null fails during the scan,
 * and an absent key fails after the object closes.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ProcessedResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProcessedResource>() {

    private val options = JsonReader.Options.of("href", "textLength")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "href")

    /**
     * Looked up for the primitive int type, matching the non-null textLength property.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "textLength")

    override fun toJson(writer: JsonWriter, value: ProcessedResource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("textLength")
        intAdapter.toJson(writer, value.textLength)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ProcessedResource {
        var href: String? = null
        var textLength: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is href and 1 is textLength, following their order in options.
            when (reader.selectName(options)) {
                0 -> {
                    href = stringAdapter.fromJson(reader)
                    if (href == null) {
                        throw Util.unexpectedNull(
                            "href", "href", reader)
                    }
                }
                1 -> {
                    textLength = intAdapter.fromJson(reader)
                    if (textLength == null) {
                        throw Util.unexpectedNull(
                            "textLength", "textLength", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in property order, so an object missing both keys reports href first.
        if (href == null) {
            throw Util.missingProperty("href", "href", reader)
        }
        if (textLength == null) {
            throw Util.missingProperty(
                "textLength", "textLength", reader)
        }

        return ProcessedResource(
            href = href!!,
            textLength = textLength!!
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProcessedResource)"
}
