/*
 * Reads and writes a Subject as a JSON object and hands each value to an adapter obtained from the
 * supplied Moshi instance. fromJson walks the keys in any order into local variables and
 * constructs the Subject after the object closes. toJson always emits the five keys in the order
 * of the options table. The table's positions must stay aligned with the when branches, since
 * selectName returns an index into it.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

import java.io.IOException
import java.util.Objects

class SubjectJsonAdapter(moshi: Moshi) : JsonAdapter<Subject>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "sortAs",
        "code",
        "scheme",
        "links"
    )

    private val localizedStringAdapter: JsonAdapter<LocalizedString> = moshi.adapter(LocalizedString::class.java, emptySet(), "name")
    /**
     * One String adapter serves sortAs, code and scheme alike.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sortAs")
    private val nullableListOfLinkAdapter: JsonAdapter<List<Link>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Link::class.java),
        emptySet(),
        "links"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Subject {
        var name: LocalizedString? = null
        var sortAs: String? = null
        var code: String? = null
        var scheme: String? = null
        var links: List<Link>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key is skipped together with its whole value, so the loop stays
                    // on key boundaries.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // name is the only required property: an explicit null fails here through
                    // unexpectedNull, while an absent key fails after the loop through
                    // missingProperty.
                    name = localizedStringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                // Optional values are stored as returned, so both a JSON null and a missing key
                // leave null, and a repeated key keeps its last value.
                1 -> sortAs = nullableStringAdapter.fromJson(reader)
                2 -> code = nullableStringAdapter.fromJson(reader)
                3 -> scheme = nullableStringAdapter.fromJson(reader)
                4 -> links = nullableListOfLinkAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Built only after endObject, so the reader has consumed the entire object before any
        // missing name is reported.
        return Subject(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sortAs = sortAs,
            code = code,
            scheme = scheme,
            links = links,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, subject: Subject?) {
        // A null subject is rejected before any output; wrap this adapter with nullSafe() to write
        // null.
        Objects.requireNonNull(subject, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in the options order, and the optional ones appear even when their
        // value is null.
        writer.name("name")
        localizedStringAdapter.toJson(writer, subject?.name)
        writer.name("sortAs")
        nullableStringAdapter.toJson(writer, subject?.sortAs)
        writer.name("code")
        nullableStringAdapter.toJson(writer, subject?.code)
        writer.name("scheme")
        nullableStringAdapter.toJson(writer, subject?.scheme)
        writer.name("links")
        nullableListOfLinkAdapter.toJson(writer, subject?.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Subject)"
}
