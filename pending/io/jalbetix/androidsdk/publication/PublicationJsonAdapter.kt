package io.jalbetix.androidsdk.publication

import en.c0
import en.g0_2
import en.r
import en.u_2
import en.z_2

import fn.c_2

import java.io.IOException
import java.util.Objects

class PublicationJsonAdapter(moshi: c0) : r<Publication>() {
    /**
     * Branches in fromJson are numbered by position in this list, so adding or reordering a name
     * means renumbering those branches. The four fp: keys fill properties without the prefix.
     */
    private val options: u_2.b_2 = u_2.b_2.a(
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

    private val metadataAdapter: r<Metadata> = moshi.c(
        Metadata::class.java,
        hp.u_2.b,
        "metadata"
    )
    /**
     * Serves only the required lists links, readingOrder and toc. The optional lists go through
     * nullableListOfLinkAdapter.
     */
    private val listOfLinkAdapter: r<List<Link>> = moshi.c(
        g0_2.e(List::class.java, Link::class.java),
        hp.u_2.b,
        "links"
    )
    private val nullableListOfLinkAdapter: r<List<Link>> = moshi.c(
        g0_2.e(List::class.java, Link::class.java),
        hp.u_2.b,
        "resources"
    )
    private val nullableListOfProcessedResourceAdapter: r<List<ProcessedResource>> = moshi.c(
        g0_2.e(List::class.java, ProcessedResource::class.java),
        hp.u_2.b,
        "processedResources"
    )
    /**
     * Shared by tocPositionList and pageListPositionList.
     */
    private val nullableListOfLocatorAdapter: r<List<Locator>> = moshi.c(
        g0_2.e(List::class.java, Locator::class.java),
        hp.u_2.b,
        "tocPositionList"
    )
    private val nullableBlobDataAdapter: r<BlobData> = moshi.c(
        BlobData::class.java,
        hp.u_2.b,
        "blobData"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: u_2): Publication {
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
        reader.b()
        while (reader.k()) {
            when (reader.a0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                // A required field can fail in two ways. An explicit JSON null throws here as soon
                // as it is read. A missing key is caught only when Publication is built after the
                // loop.
                0 -> {
                    metadata = metadataAdapter.fromJson(reader)
                    if (metadata == null) {
                        throw c_2.n(
                            "metadata", "metadata", reader
                        )
                    }
                }
                1 -> {
                    links = listOfLinkAdapter.fromJson(reader)
                    if (links == null) {
                        throw c_2.n(
                            "links", "links", reader
                        )
                    }
                }
                2 -> {
                    readingOrder = listOfLinkAdapter.fromJson(reader)
                    if (readingOrder == null) {
                        throw c_2.n(
                            "readingOrder", "readingOrder", reader
                        )
                    }
                }
                // Optional fields keep a null value. Absent keys also stay null, and a repeated
                // key keeps the last value read.
                3 -> resources = nullableListOfLinkAdapter.fromJson(reader)
                4 -> {
                    toc = listOfLinkAdapter.fromJson(reader)
                    if (toc == null) {
                        throw c_2.n(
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
        reader.g()
        // metadata, links, readingOrder and toc must each have appeared with a non-null value, or
        // construction throws here.
        return Publication(
            metadata = metadata ?: throw c_2.g(
                "metadata", "metadata", reader
            ),
            links = links ?: throw c_2.g(
                "links", "links", reader
            ),
            readingOrder = readingOrder ?: throw c_2.g(
                "readingOrder", "readingOrder", reader
            ),
            resources = resources,
            toc = toc ?: throw c_2.g("toc", "toc", reader),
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
    override fun toJson(writer: z_2, publication: Publication?) {
        // A null publication throws before anything is written, so no partial object reaches the
        // writer.
        Objects.requireNonNull(publication, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written whatever its value, in options order, using the fp: names for the
        // four extension fields.
        writer.b()
        writer.v("metadata")
        metadataAdapter.toJson(writer, publication?.metadata)
        writer.v("links")
        listOfLinkAdapter.toJson(writer, publication?.links)
        writer.v("readingOrder")
        listOfLinkAdapter.toJson(writer, publication?.readingOrder)
        writer.v("resources")
        nullableListOfLinkAdapter.toJson(writer, publication?.resources)
        writer.v("toc")
        listOfLinkAdapter.toJson(writer, publication?.toc)
        writer.v("pageList")
        nullableListOfLinkAdapter.toJson(writer, publication?.pageList)
        writer.v("landmarks")
        nullableListOfLinkAdapter.toJson(writer, publication?.landmarks)
        writer.v("loa")
        nullableListOfLinkAdapter.toJson(writer, publication?.loa)
        writer.v("loi")
        nullableListOfLinkAdapter.toJson(writer, publication?.loi)
        writer.v("lot")
        nullableListOfLinkAdapter.toJson(writer, publication?.lot)
        writer.v("lov")
        nullableListOfLinkAdapter.toJson(writer, publication?.lov)
        writer.v("fp:processedResources")
        nullableListOfProcessedResourceAdapter.toJson(writer, publication?.processedResources)
        writer.v("fp:tocPositionList")
        nullableListOfLocatorAdapter.toJson(writer, publication?.tocPositionList)
        writer.v("fp:pageListPositionList")
        nullableListOfLocatorAdapter.toJson(writer, publication?.pageListPositionList)
        writer.v("fp:blobData")
        nullableBlobDataAdapter.toJson(writer, publication?.blobData)
        writer.i()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Publication)"
}
