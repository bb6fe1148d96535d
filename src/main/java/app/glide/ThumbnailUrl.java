/*
 * A cache URL that holds two strings: the one passed to the superclass, and a thumbnail key that
 * getCacheKey returns, so the thumbnail is cached under its own key.
 */
package app.glide;

import model.CacheableUrl;

import app.text.Strings;

import java.util.Objects;

public final class ThumbnailUrl extends CacheableUrl {
    public String thumbnail;

    public ThumbnailUrl(String url, String thumbnail) {
        super(url);
        this.thumbnail = thumbnail;
    }

    public static CacheableUrl create(String key, String url) {
        // Both strings are built from url with Strings.concat. The superclass gets key combined
        // with url, and the thumbnail field gets the literal thumbnail prefix combined with url.
        return new ThumbnailUrl(Strings.concat(key, url), Strings.concat("thumbnail", url));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs an exact class match, then super.equals, then the thumbnail field, which
        // are the same parts that hashCode mixes.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ThumbnailUrl thumbnailUrl = (ThumbnailUrl) o;
        return Objects.equals(thumbnail, thumbnailUrl.thumbnail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), thumbnail);
    }

    @Override
    public String toString() {
        return super.getCacheKey();
    }

    // Cached under the thumbnail key; toString still reports the key passed to the constructor.
    @Override
    public String getCacheKey() {
        return thumbnail;
    }
}
