package imageload;

import com.bumptech.glide.load.model.GlideUrl;

/** An image loaded from its URL on the network. */
public final class RemoteImageUrl extends GlideUrl {
    public RemoteImageUrl(String url) {
        super(url);
    }
}
