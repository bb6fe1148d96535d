/*
 * Converts BlobData to and from a JSON object. A nullable string adapter handles "basePath", and a
 * list adapter handles "blobs", resolving each element through whatever Blob adapter the Moshi
 * instance supplies. Fields start at the data class defaults, are overwritten as their keys
 * arrive, and are combined only after the object closes.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BlobDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BlobData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basePath", "blobs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "basePath")

  private val nullableListOfBlobAdapter: JsonAdapter<List<Blob>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Blob::class.java), emptySet(),
      "blobs")

  override fun fromJson(reader: JsonReader): BlobData {
    // Mirrors the constructor default, so an absent key keeps the empty default while an explicit
    // JSON null stores null, and the two cases stay distinct.
    var basePath: String? = ""
    var blobs: List<Blob>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> basePath = nullableStringAdapter.fromJson(reader)
        1 -> blobs = nullableListOfBlobAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed along with their whole value, including nested objects, so
          // extra fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BlobData(
        basePath = basePath,
        blobs = blobs
    )
  }

  override fun toJson(writer: JsonWriter, value: BlobData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basePath")
    nullableStringAdapter.toJson(writer, value.basePath)

    writer.name("blobs")
    nullableListOfBlobAdapter.toJson(writer, value.blobs)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BlobData)"
}
