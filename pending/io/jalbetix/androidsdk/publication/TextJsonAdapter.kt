package io.jalbetix.androidsdk.publication

import en.c0
import en.r
import en.u_2
import en.z_2

import fn.c_2

import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Objects

class TextJsonAdapter(moshi: c0) : r<Text>() {
    private val options: u_2.b_2 = u_2.b_2.a(
        "before",
        "after",
        "highlight"
    )

    private val nullableStringAdapter: r<String> = moshi.c(
        String::class.java,
        hp.u_2.b,
        "before"
    )

    @Volatile
    private var constructorRef: Constructor<Text>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: u_2): Text {
        var before: String? = null
        var after: String? = null
        var highlight: String? = null
        // mask0 starts with every bit set, and each key read clears its own bit: before 0x1, after
        // 0x2, highlight 0x4. If only after is present, -1 and 0x2.inv() gives 0xfffffffd (-3).
        // All three present gives 0xfffffff8.
        var mask0 = -1
        reader.b()
        while (reader.k()) {
            when (reader.a0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                0 -> {
                    // An explicit null still clears the bit, so it counts as present rather than
                    // defaulted.
                    before = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    after = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    highlight = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.g()
        // All fields present: call the primary constructor; otherwise let the defaults constructor fill the gaps
        return if (mask0 == 0xfffffff8.toInt()) {
            Text(
                before = before,
                after = after,
                highlight = highlight,
            )
        } else {
            // This constructor takes the three strings, the mask and one trailing null. Set mask
            // bits mark parameters left to their defaults. It is looked up once and kept in
            // constructorRef for later reads.
            val localConstructor: Constructor<Text> = this.constructorRef ?: Text::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                c_2.c,
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                before,
                after,
                highlight,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: z_2, text: Text?) {
        Objects.requireNonNull(text, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        writer.v("before")
        nullableStringAdapter.toJson(writer, text?.before)
        writer.v("after")
        nullableStringAdapter.toJson(writer, text?.after)
        writer.v("highlight")
        nullableStringAdapter.toJson(writer, text?.highlight)
        writer.i()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Text)"
}
