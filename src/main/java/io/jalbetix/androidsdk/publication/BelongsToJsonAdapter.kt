/*
 * Converts BelongsTo to and from a JSON object with optional "series" and "collection" arrays of
 * contributors. One list adapter from the supplied Moshi handles both arrays. Reading fills local
 * variables key by key and builds the object only after the closing brace is consumed.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BelongsToJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BelongsTo>() {
  /**
   * The order of these names fixes the selectName results below: 0 is series and 1 is collection.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("series", "collection")

  private val nullableListOfContributorAdapter: JsonAdapter<List<Contributor>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Contributor::class.java),
      emptySet(), "series")

  override fun fromJson(reader: JsonReader): BelongsTo {
    var series: List<Contributor>? = null
    var collection: List<Contributor>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a key that never appears leaves its
        // field null.
        0 -> series = nullableListOfContributorAdapter.fromJson(reader)
        1 -> collection = nullableListOfContributorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BelongsTo(
        series = series,
        collection = collection
    )
  }

  override fun toJson(writer: JsonWriter, value: BelongsTo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("series")
    // Both names are always written; when a list is null, whether the pair appears in the output
    // depends on the writer's serializeNulls setting.
    nullableListOfContributorAdapter.toJson(writer, value.series)

    writer.name("collection")
    nullableListOfContributorAdapter.toJson(writer, value.collection)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BelongsTo)"
}
