/*
 * Converts Blob to and from a JSON object with three optional keys. One string adapter serves both
 * text fields, and a boxed integer adapter serves the length. Fields begin at the data class
 * defaults and are assigned as matching keys are read, in any order.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BlobJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Blob>() {
  private val options: JsonReader.Options = JsonReader.Options.of("spineItemHref", "blobPath",
      "blobLength")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "spineItemHref")

  /**
   * javaObjectType asks for java.lang.Integer rather than the primitive int, which is what lets a
   * JSON null be read and written for the length.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "blobLength")

  override fun fromJson(reader: JsonReader): Blob {
    var spineItemHref: String? = null
    var blobPath: String? = null
    // An absent blobLength stays 0, but an explicit null stores null: {"blobPath":"a"} gives 0,
    // while {"blobLength":null} gives null.
    var blobLength: Int? = 0

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> spineItemHref = nullableStringAdapter.fromJson(reader)
        1 -> blobPath = nullableStringAdapter.fromJson(reader)
        2 -> blobLength = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Blob(
        spineItemHref = spineItemHref,
        blobPath = blobPath,
        blobLength = blobLength
    )
  }

  override fun toJson(writer: JsonWriter, value: Blob?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spineItemHref")
    nullableStringAdapter.toJson(writer, value.spineItemHref)

    writer.name("blobPath")
    nullableStringAdapter.toJson(writer, value.blobPath)

    writer.name("blobLength")
    nullableIntAdapter.toJson(writer, value.blobLength)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Blob)"
}
