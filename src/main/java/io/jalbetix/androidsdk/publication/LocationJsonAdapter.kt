/*
 * Converts Location to and from JSON objects with Moshi, using one per-type adapter fetched from
 * the Moshi instance at construction. fromJson accepts names in any order and records which
 * properties appeared in a bit mask. That mask decides whether the primary constructor or Kotlin's
 * default-argument constructor builds the result. The default-argument constructor is found by
 * reflection once and then cached. toJson always writes the six names in one fixed order.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Location>() {
    /**
     * selectName returns positions in this list, so the when branches in fromJson must keep the
     * same order: fragments is 0 and partialCfi is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fragments",
            "progression", "position", "totalProgression", "relativePosition", "partialCfi")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "fragments")

    /**
     * The boxed Float type lets the adapter yield null, and this one adapter serves both
     * progression and totalProgression.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "progression")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "partialCfi")

    /**
     * Set on the first decode that lacks a property and reused afterwards; volatile makes a value
     * written by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<Location>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Location)"

    /**
     * A JSON null for any property just stores null, and a repeated name keeps the last value
     * read.
     */
    override fun fromJson(reader: JsonReader): Location {
        var fragments: List<String>? = null
        var progression: Float? = null
        var position: Int? = null
        var totalProgression: Float? = null
        var relativePosition: Int? = null
        var partialCfi: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching name in options, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> {
                    fragments = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    progression = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    position = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    totalProgression = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    relativePosition = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    partialCfi = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value also consumes the nested arrays or objects of an unknown
                    // property, which keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all six properties present, bits 0 to 5 are cleared, so -1 and not 63 gives -64. If
        // only position is absent, bit 2 stays set and the mask is -60, which takes the else
        // branch.
        if (mask0 == -64) {
            // All properties were present, so the primary constructor can be used.
            return Location(
                    fragments = fragments,
                    progression = progression,
                    position = position,
                    totalProgression = totalProgression,
                    relativePosition = relativePosition,
                    partialCfi = partialCfi
                    )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<Location> = this.constructorRef
                    ?: Location::class.java.getDeclaredConstructor(List::class.java,
                    Float::class.javaObjectType, Int::class.javaObjectType,
                    Float::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // In Kotlin's default-argument constructor, each set bit tells it to use the declared
            // default for that parameter instead of the value passed, so absent properties get
            // their defaults; the trailing marker argument is null.
            return localConstructor.newInstance(
                    fragments,
                    progression,
                    position,
                    totalProgression,
                    relativePosition,
                    partialCfi,
                    mask0,
                    /* DefaultConstructorMarker */ null
                    )
        }
    }

    /**
     * A null Location is rejected here, so callers that need null output must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Location?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written even when its value is null; whether the null actually
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("fragments")
        nullableListOfStringAdapter.toJson(writer, value.fragments)
        writer.name("progression")
        nullableFloatAdapter.toJson(writer, value.progression)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.name("totalProgression")
        nullableFloatAdapter.toJson(writer, value.totalProgression)
        writer.name("relativePosition")
        nullableIntAdapter.toJson(writer, value.relativePosition)
        writer.name("partialCfi")
        nullableStringAdapter.toJson(writer, value.partialCfi)
        writer.endObject()
    }
}
