package upload;

import java.io.File;

/** An image chosen for upload: a file on the device or an image already on the web. */
public final class ImageUpload {
    private ImageUpload() {
    }

    public abstract static class Source {
        public static final class Local extends Source {
            public final File file;

            public Local(File file) {
                this.file = file;
            }
        }

        public static final class Remote extends Source {
            public final String url;

            public Remote(String url) {
                this.url = url;
            }
        }
    }
}
