/*
 * Stream helpers: one closes a Closeable and swallows its IOException, the other reads a whole
 * stream into a StringBuilder as UTF-8.
 */
package app.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is a no-op.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static StringBuilder readToStringBuilder(InputStream stream) throws IOException {
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader, and with it the stream, even when a read fails.
        // That read's IOException still reaches the caller.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            char[] buffer = new char[8192];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        }
        return builder;
    }
}
