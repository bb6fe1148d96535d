/*
 * Converts Link to and from JSON objects for Moshi. fromJson matches each key against a fixed
 * options table and reads its value with a per-type delegate adapter taken once from the Moshi
 * instance. It also records in a bitmask which optional properties appeared. When all of them
 * appeared it calls the primary constructor directly. Otherwise it looks up the Kotlin defaults
 * constructor once, caches it, and passes the mask so that absent properties take their declared
 * defaults. toJson writes all twelve names in the same order as the options table.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class LinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Link>() {
    /**
     * Caches the defaults constructor, which is filled on the first fromJson call that lacks an
     * optional key. It is volatile so other threads see the stored reference, and a race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Link>? = null

    /**
     * selectName returns the position of the matched key in this list, so the order here must
     * match the when branches in fromJson. Moving a name would silently send its value to the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "href",              // 0
        "type",              // 1
        "templated",         // 2
        "title",             // 3
        "rel",               // 4
        "height",            // 5
        "width",             // 6
        "bitrate",           // 7
        "duration",          // 8
        "language",          // 9
        "alternate",         // 10
        "children",          // 11
    )

    /**
     * Used only for href. A null result from it is rejected in fromJson because href is non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "templated")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "rel")

    /**
     * Shared by height and width. The boxed type is requested so the adapter matches the nullable
     * Int? properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "bitrate")

    private val nullableListOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LocalizedString::class.java
            ), emptySet(), "language"
        )

    /**
     * Shared by alternate and children. It resolves Link's own adapter, so nested links are parsed
     * with these same rules.
     */
    private val nullableListOfLinkAdapter: JsonAdapter<List<Link>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Link::class.java),
            emptySet(),
            "alternate"
        )

    override fun fromJson(reader: JsonReader): Link {
        reader.beginObject()
        // Bits 1..11 are cleared as the matching optional properties are read
        var mask0 = -1
        // href starts null so that a missing key can be detected after the loop.
        var href: String? = null
        var type: String? = null
        var templated: Boolean? = null
        var title: String? = null
        var rel: List<String>? = null
        var height: Int? = null
        var width: Int? = null
        var bitrate: Float? = null
        var duration: Float? = null
        var language: List<LocalizedString>? = null
        var alternate: List<Link>? = null
        var children: List<Link>? = null
        while (reader.hasNext()) {
            // -1 means the name is not in options. Both the name and its value are skipped, so
            // unknown keys are ignored rather than rejected.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue()
                }
                // A duplicate key overwrites the earlier value. An explicit JSON null for href
                // throws at once, while an absent href throws only after the loop.
                0 -> href = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("href", "href", reader)
                1 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 marks type as read even when its JSON value is null, so the
                    // constructor keeps that null instead of applying the default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    templated = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    rel = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    height = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    width = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    bitrate = this.nullableFloatAdapter.fromJson(
                        reader
                    )
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    duration = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    language = this.nullableListOfLocalizedStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    alternate = this.nullableListOfLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    children = this.nullableListOfLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
            }
        }
        reader.endObject()
        // -1 has every bit set, and clearing bits 1 through 11 removes 2+4+...+2048 = 4094,
        // leaving -4095. Bit 0, for href, is never cleared. Any missing optional key leaves its
        // bit set and fails this test: for example, without "title" mask0 is -4095 + 8 = -4087.
        if (mask0 == -4095) {
            // Every optional property was read, so no defaults are needed
            return Link(
                href ?: throw Util.missingProperty("href", "href", reader),
                type, templated, title, rel, height, width, bitrate, duration, language, alternate,
                children
            )
        }
        // The synthetic defaults constructor fills in the properties that were not read
        val localConstructor: Constructor<Link> = this.constructorRef
            ?: Link::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
                List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Float::class.javaObjectType, Float::class.javaObjectType, List::class.java, List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow the declared property order, then come the mask, whose set bits select
        // the defaults, and then null for the trailing marker parameter.
        return localConstructor.newInstance(
            href ?: throw Util.missingProperty("href", "href", reader),
            type, templated, title, rel, height, width, bitrate, duration, language, alternate,
            children,
            mask0,
            null
        )
    }

    /**
     * Rejects a null Link. Callers that need to write null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, link: Link?) {
        if (link == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written, null ones included. Whether a null entry actually
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("href")
        this.stringAdapter.toJson(writer, link.href)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, link.type)
        writer.name("templated")
        this.nullableBooleanAdapter.toJson(writer, link.templated)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, link.title)
        writer.name("rel")
        this.nullableListOfStringAdapter.toJson(writer, link.rel)
        writer.name("height")
        this.nullableIntAdapter.toJson(writer, link.height)
        writer.name("width")
        this.nullableIntAdapter.toJson(writer, link.width)
        writer.name("bitrate")
        this.nullableFloatAdapter.toJson(writer, link.bitrate)
        writer.name("duration")
        this.nullableFloatAdapter.toJson(writer, link.duration)
        writer.name("language")
        this.nullableListOfLocalizedStringAdapter.toJson(writer, link.language)
        writer.name("alternate")
        this.nullableListOfLinkAdapter.toJson(writer, link.alternate)
        writer.name("children")
        this.nullableListOfLinkAdapter.toJson(writer, link.children)
        writer.endObject()
    }

    /**
     * Identifies this adapter when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Link)"
    }
}
