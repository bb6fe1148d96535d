/*
 * Reads and writes a Text as a JSON object through one shared String adapter. Every Text property
 * has a default, so fromJson records in a bit mask which keys it saw. When any key is missing it
 * builds the object through the reflective constructor that applies the defaults, and caches that
 * constructor for later calls.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Objects

class TextJsonAdapter(moshi: Moshi) : JsonAdapter<Text>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "before",
        "after",
        "highlight"
    )

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "before"
    )

    @Volatile
    private var constructorRef: Constructor<Text>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Text {
        var before: String? = null
        var after: String? = null
        var highlight: String? = null
        // Starts with all bits set, and each key seen clears its own bit: 0x1 for before, 0x2 for
        // after, 0x4 for highlight.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    before = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    after = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    highlight = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // All fields present: call the primary constructor; otherwise let the defaults constructor fill the gaps
        return if (mask0 == 0xfffffff8.toInt()) {
            Text(
                before = before,
                after = after,
                highlight = highlight,
            )
        } else {
            // Reached when any of the low three bits is still set; with only before and highlight
            // present, mask0 is 0xfffffffa, and bit 0x2 makes after take its default. The lookup
            // names three Strings, the int mask and the marker type, the same order newInstance
            // passes them in.
            val localConstructor: Constructor<Text> = this.constructorRef ?: Text::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                before,
                after,
                highlight,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, text: Text?) {
        // A null text is rejected before any output; wrap this adapter with nullSafe() to write
        // null.
        Objects.requireNonNull(text, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("before")
        nullableStringAdapter.toJson(writer, text?.before)
        writer.name("after")
        nullableStringAdapter.toJson(writer, text?.after)
        writer.name("highlight")
        nullableStringAdapter.toJson(writer, text?.highlight)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Text)"
}
