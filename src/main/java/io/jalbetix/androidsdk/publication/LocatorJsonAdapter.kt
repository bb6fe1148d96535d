/*
 * Converts Locator to and from JSON objects with Moshi, reusing one adapter per value type,
 * including adapters for the nested Location and Text objects. fromJson reads names in any order
 * and tracks the optional properties it saw in a bit mask. href is required: a JSON null fails at
 * once, and an absent href is caught only after the whole object is read. The mask picks the
 * primary constructor or Kotlin's default-argument constructor, which is found by reflection once
 * and then cached. toJson writes all seven names in a fixed order.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LocatorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Locator>() {
    /**
     * selectName returns positions in this list, so the when branches in fromJson must follow it:
     * href is 0 and publicationSize is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("href",
            "type", "title", "locations", "text", "resourceSize",
            "publicationSize")

    /**
     * A JSON null still comes back as null from this adapter, and fromJson turns that into an
     * error for href.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "href")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableLocationAdapter: JsonAdapter<Location?> =
            moshi.adapter(Location::class.java, emptySet(), "locations")

    private val nullableTextAdapter: JsonAdapter<Text?> =
            moshi.adapter(Text::class.java, emptySet(), "text")

    /**
     * Shared by resourceSize and publicationSize, with the boxed Int type allowing null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "resourceSize")

    /**
     * Holds the reflective lookup result for later decodes that miss an optional property;
     * volatile makes it visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Locator>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Locator)"

    override fun fromJson(reader: JsonReader): Locator {
        var href: String? = null
        var type: String? = null
        var title: String? = null
        var locations: Location? = null
        var text: Text? = null
        var resourceSize: Int? = null
        var publicationSize: Int? = null
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No mask bit is cleared for href because it has no default; an explicit null
                // fails here with unexpectedNull.
                0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href",
                    "href", reader)
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    locations = nullableLocationAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    text = nullableTextAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    resourceSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    publicationSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // Skipping also consumes any nested arrays or objects of an unknown property,
                    // which keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 0 is never cleared, so with all six optional properties present the mask is -1 and
        // not 126, which is -127. An input holding only href leaves the mask at -1 and takes the
        // else branch.
        if (mask0 == -127) {
            // All optional properties were present, so the primary constructor can be used.
            return Locator(
                    href = href ?: throw Util.missingProperty("href", "href", reader),
                    type = type,
                    title = title,
                    locations = locations,
                    text = text,
                    resourceSize = resourceSize,
                    publicationSize = publicationSize
                    )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<Locator> = this.constructorRef
                    ?: Locator::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Location::class.java, Text::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // href is resolved first, so a missing href throws missingProperty before any instance
            // is built; set bits then select defaults for the absent optional properties.
            return localConstructor.newInstance(
                    href ?: throw Util.missingProperty("href", "href", reader),
                    type,
                    title,
                    locations,
                    text,
                    resourceSize,
                    publicationSize,
                    mask0,
                    /* DefaultConstructorMarker */ null
                    )
        }
    }

    /**
     * A null Locator is rejected, and callers that need null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Locator?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // href goes through the non-null adapter, while the optional names are written even when
        // their values are null, subject to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("locations")
        nullableLocationAdapter.toJson(writer, value.locations)
        writer.name("text")
        nullableTextAdapter.toJson(writer, value.text)
        writer.name("resourceSize")
        nullableIntAdapter.toJson(writer, value.resourceSize)
        writer.name("publicationSize")
        nullableIntAdapter.toJson(writer, value.publicationSize)
        writer.endObject()
    }
}
