package io.jalbetix.androidsdk.publication

import en.c0
import en.g0_2
import en.r
import en.u_2
import en.z_2

import fn.c_2

import java.io.IOException
import java.util.Objects

class SubjectJsonAdapter(moshi: c0) : r<Subject>() {
    private val options: u_2.b_2 = u_2.b_2.a(
        "name",
        "sortAs",
        "code",
        "scheme",
        "links"
    )

    private val localizedStringAdapter: r<LocalizedString> = moshi.c(LocalizedString::class.java, hp.u_2.b, "name")
    /**
     * One string adapter serves sortAs, code and scheme alike.
     */
    private val nullableStringAdapter: r<String> = moshi.c(String::class.java, hp.u_2.b, "sortAs")
    private val nullableListOfLinkAdapter: r<List<Link>> = moshi.c(
        g0_2.e(List::class.java, Link::class.java),
        hp.u_2.b,
        "links"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: u_2): Subject {
        var name: LocalizedString? = null
        var sortAs: String? = null
        var code: String? = null
        var scheme: String? = null
        var links: List<Link>? = null
        reader.b()
        while (reader.k()) {
            when (reader.a0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                // name is the only required key. An explicit null throws here, and an absent key
                // throws when Subject is built below.
                0 -> {
                    name = localizedStringAdapter.fromJson(reader)
                    if (name == null) {
                        throw c_2.n("name", "name", reader)
                    }
                }
                // The remaining keys accept null. A repeated key overwrites the earlier value.
                1 -> sortAs = nullableStringAdapter.fromJson(reader)
                2 -> code = nullableStringAdapter.fromJson(reader)
                3 -> scheme = nullableStringAdapter.fromJson(reader)
                4 -> links = nullableListOfLinkAdapter.fromJson(reader)
            }
        }
        reader.g()
        return Subject(
            name = name ?: throw c_2.g("name", "name", reader),
            sortAs = sortAs,
            code = code,
            scheme = scheme,
            links = links,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: z_2, subject: Subject?) {
        Objects.requireNonNull(subject, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        // All five keys are written on every call, including those whose value is null.
        writer.v("name")
        localizedStringAdapter.toJson(writer, subject?.name)
        writer.v("sortAs")
        nullableStringAdapter.toJson(writer, subject?.sortAs)
        writer.v("code")
        nullableStringAdapter.toJson(writer, subject?.code)
        writer.v("scheme")
        nullableStringAdapter.toJson(writer, subject?.scheme)
        writer.v("links")
        nullableListOfLinkAdapter.toJson(writer, subject?.links)
        writer.i()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Subject)"
}
