/*
 * Converts Metadata to and from a JSON object with Moshi, one key per property, with the key @type
 * carrying the type property. Each property is written or read through a per-type delegate adapter
 * built once from the Moshi instance. One Contributor list adapter serves all thirteen role keys,
 * and one nullable string adapter serves seven keys. Reading scans keys in any order against the
 * options table and keeps the last value seen for each. Only after the closing brace does it check
 * that title is present, and then it builds the Metadata.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class MetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Metadata>() {

    private val options = JsonReader.Options.of("title", "subtitle", "identifier", "@type",
        "published", "modified", "language", "sortAs", "author", "translator",
        "editor", "artist", "illustrator", "letterer", "penciler", "colorist", "inker",
        "narrator", "contributor", "publisher", "imprint", "subject", "readingProgression",
        "description", "duration", "numberOfPages", "abridged", "belongsTo")

    /**
     * title is the one non-null property, so this adapter is typed LocalizedString, while subtitle
     * below uses LocalizedString? over the same class.
     */
    private val localizedStringAdapter = moshi.adapter<LocalizedString>(LocalizedString::class.java,
        emptySet(), "title")

    private val nullableLocalizedStringAdapter = moshi.adapter<LocalizedString?>(LocalizedString::class.java,
        emptySet(), "subtitle")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "identifier")

    /**
     * MutableList::class.java is java.util.List, the same raw type a read-only Kotlin List has at
     * runtime, so this lookup matches the List<String> property.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(
        MutableList::class.java, String::class.java), emptySet(), "language")

    /**
     * One adapter reads and writes all thirteen contributor-role keys, from author through
     * imprint.
     */
    private val nullableListOfContributorAdapter = moshi.adapter<List<Contributor>?>(Types.newParameterizedType(
        MutableList::class.java, Contributor::class.java), emptySet(), "author")

    private val nullableListOfSubjectAdapter = moshi.adapter<List<Subject>?>(Types.newParameterizedType(
        MutableList::class.java, Subject::class.java), emptySet(), "subject")

    /**
     * javaObjectType asks for the boxed java.lang.Float so that a null can be held; the Int and
     * Boolean adapters below do the same.
     */
    private val nullableFloatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "duration")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "numberOfPages")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
        "abridged")

    private val nullableBelongsToAdapter = moshi.adapter<BelongsTo?>(BelongsTo::class.java, emptySet(),
        "belongsTo")

    /**
     * Writes every key in the same order as the options table. Nullable properties still go
     * through writer.name, and the writer's serializeNulls setting decides whether a null pair
     * reaches the output.
     */
    override fun toJson(writer: JsonWriter, value: Metadata?) {
        if (value == null) {
            // A null Metadata is rejected rather than written as JSON null; callers that need null
            // output wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        localizedStringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        nullableLocalizedStringAdapter.toJson(writer, value.subtitle)
        writer.name("identifier")
        nullableStringAdapter.toJson(writer, value.identifier)
        writer.name("@type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("published")
        nullableStringAdapter.toJson(writer, value.published)
        writer.name("modified")
        nullableStringAdapter.toJson(writer, value.modified)
        writer.name("language")
        nullableListOfStringAdapter.toJson(writer, value.language)
        writer.name("sortAs")
        nullableStringAdapter.toJson(writer, value.sortAs)
        writer.name("author")
        nullableListOfContributorAdapter.toJson(writer, value.author)
        writer.name("translator")
        nullableListOfContributorAdapter.toJson(writer, value.translator)
        writer.name("editor")
        nullableListOfContributorAdapter.toJson(writer, value.editor)
        writer.name("artist")
        nullableListOfContributorAdapter.toJson(writer, value.artist)
        writer.name("illustrator")
        nullableListOfContributorAdapter.toJson(writer, value.illustrator)
        writer.name("letterer")
        nullableListOfContributorAdapter.toJson(writer, value.letterer)
        writer.name("penciler")
        nullableListOfContributorAdapter.toJson(writer, value.penciler)
        writer.name("colorist")
        nullableListOfContributorAdapter.toJson(writer, value.colorist)
        writer.name("inker")
        nullableListOfContributorAdapter.toJson(writer, value.inker)
        writer.name("narrator")
        nullableListOfContributorAdapter.toJson(writer, value.narrator)
        writer.name("contributor")
        nullableListOfContributorAdapter.toJson(writer, value.contributor)
        writer.name("publisher")
        nullableListOfContributorAdapter.toJson(writer, value.publisher)
        writer.name("imprint")
        nullableListOfContributorAdapter.toJson(writer, value.imprint)
        writer.name("subject")
        nullableListOfSubjectAdapter.toJson(writer, value.subject)
        writer.name("readingProgression")
        nullableStringAdapter.toJson(writer, value.readingProgression)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("duration")
        nullableFloatAdapter.toJson(writer, value.duration)
        writer.name("numberOfPages")
        nullableIntAdapter.toJson(writer, value.numberOfPages)
        writer.name("abridged")
        nullableBooleanAdapter.toJson(writer, value.abridged)
        writer.name("belongsTo")
        nullableBelongsToAdapter.toJson(writer, value.belongsTo)
        writer.endObject()
    }

    /**
     * Locals start as null and hold the latest value per key, so a key repeated in the input
     * overwrites its earlier value. An explicit JSON null for an optional key leaves its local
     * null, the same as omitting the key.
     */
    override fun fromJson(reader: JsonReader): Metadata {
        var title: LocalizedString? = null
        var subtitle: LocalizedString? = null
        var identifier: String? = null
        var type: String? = null
        var published: String? = null
        var modified: String? = null
        var language: List<String>? = null
        var sortAs: String? = null
        var author: List<Contributor>? = null
        var translator: List<Contributor>? = null
        var editor: List<Contributor>? = null
        var artist: List<Contributor>? = null
        var illustrator: List<Contributor>? = null
        var letterer: List<Contributor>? = null
        var penciler: List<Contributor>? = null
        var colorist: List<Contributor>? = null
        var inker: List<Contributor>? = null
        var narrator: List<Contributor>? = null
        var contributor: List<Contributor>? = null
        var publisher: List<Contributor>? = null
        var imprint: List<Contributor>? = null
        var subject: List<Subject>? = null
        var readingProgression: String? = null
        var description: String? = null
        var duration: Float? = null
        var numberOfPages: Int? = null
        var abridged: Boolean? = null
        var belongsTo: BelongsTo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so a published key yields 4, and any
            // name not listed yields -1.
            when (reader.selectName(options)) {
                0 -> {
                    title = localizedStringAdapter.fromJson(reader)
                    // An explicit null for title fails at once with the reader's current path,
                    // before the missing-property check is reached.
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title", "title", reader)
                    }
                }
                1 -> subtitle = nullableLocalizedStringAdapter.fromJson(reader)
                2 -> identifier = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> published = nullableStringAdapter.fromJson(reader)
                5 -> modified = nullableStringAdapter.fromJson(reader)
                6 -> language = nullableListOfStringAdapter.fromJson(reader)
                7 -> sortAs = nullableStringAdapter.fromJson(reader)
                8 -> author = nullableListOfContributorAdapter.fromJson(reader)
                9 -> translator = nullableListOfContributorAdapter.fromJson(reader)
                10 -> editor = nullableListOfContributorAdapter.fromJson(reader)
                11 -> artist = nullableListOfContributorAdapter.fromJson(reader)
                12 -> illustrator = nullableListOfContributorAdapter.fromJson(reader)
                13 -> letterer = nullableListOfContributorAdapter.fromJson(reader)
                14 -> penciler = nullableListOfContributorAdapter.fromJson(reader)
                15 -> colorist = nullableListOfContributorAdapter.fromJson(reader)
                16 -> inker = nullableListOfContributorAdapter.fromJson(reader)
                17 -> narrator = nullableListOfContributorAdapter.fromJson(reader)
                18 -> contributor = nullableListOfContributorAdapter.fromJson(reader)
                19 -> publisher = nullableListOfContributorAdapter.fromJson(reader)
                20 -> imprint = nullableListOfContributorAdapter.fromJson(reader)
                21 -> subject = nullableListOfSubjectAdapter.fromJson(reader)
                22 -> readingProgression = nullableStringAdapter.fromJson(reader)
                23 -> description = nullableStringAdapter.fromJson(reader)
                24 -> duration = nullableFloatAdapter.fromJson(reader)
                25 -> numberOfPages = nullableIntAdapter.fromJson(reader)
                26 -> abridged = nullableBooleanAdapter.fromJson(reader)
                27 -> belongsTo = nullableBelongsToAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped. skipName discards the name and skipValue discards
                    // the whole value, nested objects and arrays included, which keeps the reader
                    // aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before title is checked because title may appear anywhere among the
        // keys.
        reader.endObject()

        // Reached only when no title key appeared at all.
        if (title == null) {
            throw Util.missingProperty(
                "title", "title", reader
            )
        }
        // title is known to be non-null here; every other property is passed as read, and is null
        // when absent.
        return Metadata(
            title = title!!, subtitle = subtitle, identifier = identifier, type = type, published = published,
            modified = modified, language = language, sortAs = sortAs, author = author, translator = translator,
            editor = editor, artist = artist, illustrator = illustrator, letterer = letterer, penciler = penciler,
            colorist = colorist, inker = inker, narrator = narrator, contributor = contributor, publisher = publisher,
            imprint = imprint, subject = subject, readingProgression = readingProgression, description = description,
            duration = duration, numberOfPages = numberOfPages, abridged = abridged, belongsTo = belongsTo
        )
    }

    /**
     * Identifies the adapter and its target type when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Metadata)"
}
