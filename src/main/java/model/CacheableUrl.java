package model;

import com.bumptech.glide.load.model.GlideUrl;

/** An image url for Glide; subclasses choose the key it is cached under. */
public class CacheableUrl extends GlideUrl {
    public CacheableUrl(String url) {
        super(url);
    }
}
