package utils;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class IoUtils {
    private IoUtils() {
    }

    /** The CRC32 of the text's UTF-8 bytes, as hexadecimal. */
    public static String computeCRC32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }
}
