package imaging;

import com.bumptech.glide.load.model.GlideUrl;

/** A page image to load: its URL, cached under a key that names the image whatever size it is fetched at. */
public final class ImageRequest extends GlideUrl {
    private final String key;

    private ImageRequest(String key, String url) {
        super(url);
        this.key = key;
    }

    public static ImageRequest create(String key, String url) {
        return new ImageRequest(key, url);
    }

    @Override
    public String getCacheKey() {
        return key;
    }
}
