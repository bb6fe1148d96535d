/*
 * Converts Contributor to and from a JSON object in which only "name" is required; it is read as a
 * LocalizedString through its own adapter. The identifier, sortAs, role and links keys are
 * nullable. Reading collects values into nullable locals and enforces the required name only when
 * building the result. Writing emits all five keys in a fixed order.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContributorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Contributor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "identifier",
      "sortAs", "role", "links")

  private val localizedStringAdapter: JsonAdapter<LocalizedString> =
      moshi.adapter(LocalizedString::class.java, emptySet(), "name")

  /**
   * One instance serves both identifier and sortAs, since they share the String? type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "identifier")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "role")

  private val nullableListOfLinkAdapter: JsonAdapter<List<Link>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Link::class.java), emptySet(),
      "links")

  override fun fromJson(reader: JsonReader): Contributor {
    var name: LocalizedString? = null
    var identifier: String? = null
    var sortAs: String? = null
    var role: List<String>? = null
    var links: List<Link>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for name fails at once with Moshi's unexpected-null error, which
        // names the property and the reader's path.
        0 -> name = localizedStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        1 -> identifier = nullableStringAdapter.fromJson(reader)
        2 -> sortAs = nullableStringAdapter.fromJson(reader)
        3 -> role = nullableListOfStringAdapter.fromJson(reader)
        4 -> links = nullableListOfLinkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The name check here is reached when no name key appeared at all, as in {"identifier":"x"},
    // and raises a missing-property error distinct from the explicit-null case above.
    return Contributor(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        identifier = identifier,
        sortAs = sortAs,
        role = role,
        links = links
    )
  }

  override fun toJson(writer: JsonWriter, value: Contributor?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    // name is non-null by the data class type, so this adapter always receives a value, while the
    // other fields may pass null to their adapters.
    localizedStringAdapter.toJson(writer, value.name)

    writer.name("identifier")
    nullableStringAdapter.toJson(writer, value.identifier)

    writer.name("sortAs")
    nullableStringAdapter.toJson(writer, value.sortAs)

    writer.name("role")
    nullableListOfStringAdapter.toJson(writer, value.role)

    writer.name("links")
    nullableListOfLinkAdapter.toJson(writer, value.links)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Contributor)"
}
