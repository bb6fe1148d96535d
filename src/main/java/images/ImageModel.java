package images;

import java.io.IOException;
import java.io.InputStream;

/** An image Glide loads through ImageFetcher: keyed by key, its bytes come from open(). */
public abstract class ImageModel {
    public final Object key;

    protected ImageModel(Object key) {
        this.key = key;
    }

    public abstract InputStream open() throws IOException;
}
