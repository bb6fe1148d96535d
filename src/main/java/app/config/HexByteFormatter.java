/*
 * Formats the low eight bits of a number as exactly two lowercase hex digits, padding with a
 * leading zero.
 */
package app.config;

import kotlin.text.StringsKt;
import androidx.lifecycle.z_2;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Masking with 255 maps negative bytes into 0 to 255, so there is never a minus sign. For
        // example, -1 gives "ff", 10 gives "0a", and 300 keeps its low byte 44, giving "2c".
        int value = ((Number) obj).byteValue() & 255;
        z_2.p(16);
        String hex = Integer.toString(value, 16);
        Intrinsics.checkNotNullExpressionValue(hex, "toString(this, checkRadix(radix))");
        return StringsKt.padStart(hex, 2, '0');
    }
}
