package app.article2;

import java.io.Closeable;

import app.util.IoUtils;

public final class Constants {
    private Constants() {
    }

    /** Kinds of page content the media analytics events name. */
    public enum ContentType { imageGallery }

    /** A parse that reads its element from a stream; at the element's end the stream is closed and finish runs. */
    public abstract static class ParserState {
        public Closeable stream;

        public abstract void finish();
    }

    public static void close(Closeable stream) {
        IoUtils.closeQuietly(stream);
    }
}
