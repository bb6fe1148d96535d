/*
 * Converts a Publication to and from a JSON object, one key per property, and hands each
 * property's value to an adapter obtained from the Moshi instance passed in. Reading walks the
 * object's keys in any order into local variables, then builds the Publication once the object
 * closes. Writing emits every key in a fixed order. The options table, the when branches in
 * fromJson and the key names in toJson must list the same fifteen keys in the same order, because
 * selectName returns a position in that table.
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

class PublicationJsonAdapter(moshi: Moshi) : JsonAdapter<Publication>() {
    /**
     * selectName matches the current key against these strings and returns its index, so metadata
     * is 0 and fp:blobData is 14, while an unlisted key gives -1; a new key must be appended here
     * and given a matching branch and write step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "metadata",
        "links",
        "readingOrder",
        "resources",
        "toc",
        "pageList",
        "landmarks",
        "loa",
        "loi",
        "lot",
        "lov",
        "fp:processedResources",
        "fp:tocPositionList",
        "fp:pageListPositionList",
        "fp:blobData"
    )

    private val metadataAdapter: JsonAdapter<Metadata> = moshi.adapter(
        Metadata::class.java,
        emptySet(),
        "metadata"
    )
    /**
     * Shared by links, readingOrder and toc, whose null values and absent keys fromJson rejects.
     */
    private val listOfLinkAdapter: JsonAdapter<List<Link>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Link::class.java),
        emptySet(),
        "links"
    )
    /**
     * Resolves the same List<Link> type as listOfLinkAdapter; its properties are optional only
     * because fromJson stores its result without a null check.
     */
    private val nullableListOfLinkAdapter: JsonAdapter<List<Link>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Link::class.java),
        emptySet(),
        "resources"
    )
    private val nullableListOfProcessedResourceAdapter: JsonAdapter<List<ProcessedResource>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProcessedResource::class.java),
        emptySet(),
        "processedResources"
    )
    /**
     * Serves both fp:tocPositionList and fp:pageListPositionList.
     */
    private val nullableListOfLocatorAdapter: JsonAdapter<List<Locator>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Locator::class.java),
        emptySet(),
        "tocPositionList"
    )
    private val nullableBlobDataAdapter: JsonAdapter<BlobData> = moshi.adapter(
        BlobData::class.java,
        emptySet(),
        "blobData"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Publication {
        // Every property starts as null, so a required value still null after the loop means its
        // key never appeared.
        var metadata: Metadata? = null
        var links: List<Link>? = null
        var readingOrder: List<Link>? = null
        var resources: List<Link>? = null
        var toc: List<Link>? = null
        var pageList: List<Link>? = null
        var landmarks: List<Link>? = null
        var loa: List<Link>? = null
        var loi: List<Link>? = null
        var lot: List<Link>? = null
        var lov: List<Link>? = null
        var processedResources: List<ProcessedResource>? = null
        var tocPositionList: List<Locator>? = null
        var pageListPositionList: List<Locator>? = null
        var blobData: BlobData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // skipName consumes the unknown key and skipValue its whole value, nested
                    // objects or arrays included, which keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with an explicit JSON null fails here through unexpectedNull,
                    // unlike an absent key, which fails after the loop through missingProperty; a
                    // repeated key overwrites the earlier value, so the last one wins.
                    metadata = metadataAdapter.fromJson(reader)
                    if (metadata == null) {
                        throw Util.unexpectedNull(
                            "metadata", "metadata", reader
                        )
                    }
                }
                1 -> {
                    links = listOfLinkAdapter.fromJson(reader)
                    if (links == null) {
                        throw Util.unexpectedNull(
                            "links", "links", reader
                        )
                    }
                }
                2 -> {
                    readingOrder = listOfLinkAdapter.fromJson(reader)
                    if (readingOrder == null) {
                        throw Util.unexpectedNull(
                            "readingOrder", "readingOrder", reader
                        )
                    }
                }
                // Optional properties keep whatever the adapter returns, null included.
                3 -> resources = nullableListOfLinkAdapter.fromJson(reader)
                4 -> {
                    toc = listOfLinkAdapter.fromJson(reader)
                    if (toc == null) {
                        throw Util.unexpectedNull(
                            "toc", "toc", reader
                        )
                    }
                }
                5 -> pageList = nullableListOfLinkAdapter.fromJson(reader)
                6 -> landmarks = nullableListOfLinkAdapter.fromJson(reader)
                7 -> loa = nullableListOfLinkAdapter.fromJson(reader)
                8 -> loi = nullableListOfLinkAdapter.fromJson(reader)
                9 -> lot = nullableListOfLinkAdapter.fromJson(reader)
                10 -> lov = nullableListOfLinkAdapter.fromJson(reader)
                11 -> processedResources = nullableListOfProcessedResourceAdapter.fromJson(reader)
                12 -> tocPositionList = nullableListOfLocatorAdapter.fromJson(reader)
                13 -> pageListPositionList = nullableListOfLocatorAdapter.fromJson(reader)
                14 -> blobData = nullableBlobDataAdapter.fromJson(reader)
            }
        }
        // endObject runs before construction so the reader is left past this object for a caller
        // that keeps reading.
        reader.endObject()
        // A required property still null here was never seen, so missingProperty throws; a
        // document with metadata, links and readingOrder but no toc fails on toc.
        return Publication(
            metadata = metadata ?: throw Util.missingProperty(
                "metadata", "metadata", reader
            ),
            links = links ?: throw Util.missingProperty(
                "links", "links", reader
            ),
            readingOrder = readingOrder ?: throw Util.missingProperty(
                "readingOrder", "readingOrder", reader
            ),
            resources = resources,
            toc = toc ?: throw Util.missingProperty("toc", "toc", reader),
            pageList = pageList,
            landmarks = landmarks,
            loa = loa,
            loi = loi,
            lot = lot,
            lov = lov,
            processedResources = processedResources,
            tocPositionList = tocPositionList,
            pageListPositionList = pageListPositionList,
            blobData = blobData,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, publication: Publication?) {
        // A null publication is rejected before any output, so callers writing null must wrap this
        // adapter with nullSafe(); the ?. calls below only satisfy the nullable parameter type.
        Objects.requireNonNull(publication, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Each optional key is written whether or not its property holds a value, and the field
        // adapter decides what a null becomes.
        writer.beginObject()
        writer.name("metadata")
        metadataAdapter.toJson(writer, publication?.metadata)
        writer.name("links")
        listOfLinkAdapter.toJson(writer, publication?.links)
        writer.name("readingOrder")
        listOfLinkAdapter.toJson(writer, publication?.readingOrder)
        writer.name("resources")
        nullableListOfLinkAdapter.toJson(writer, publication?.resources)
        writer.name("toc")
        listOfLinkAdapter.toJson(writer, publication?.toc)
        writer.name("pageList")
        nullableListOfLinkAdapter.toJson(writer, publication?.pageList)
        writer.name("landmarks")
        nullableListOfLinkAdapter.toJson(writer, publication?.landmarks)
        writer.name("loa")
        nullableListOfLinkAdapter.toJson(writer, publication?.loa)
        writer.name("loi")
        nullableListOfLinkAdapter.toJson(writer, publication?.loi)
        writer.name("lot")
        nullableListOfLinkAdapter.toJson(writer, publication?.lot)
        writer.name("lov")
        nullableListOfLinkAdapter.toJson(writer, publication?.lov)
        writer.name("fp:processedResources")
        nullableListOfProcessedResourceAdapter.toJson(writer, publication?.processedResources)
        writer.name("fp:tocPositionList")
        nullableListOfLocatorAdapter.toJson(writer, publication?.tocPositionList)
        writer.name("fp:pageListPositionList")
        nullableListOfLocatorAdapter.toJson(writer, publication?.pageListPositionList)
        writer.name("fp:blobData")
        nullableBlobDataAdapter.toJson(writer, publication?.blobData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Publication)"
}
