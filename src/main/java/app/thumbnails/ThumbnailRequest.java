package app.thumbnails;

import android.graphics.Rect;

/**
 * An article thumbnail to load: from its image URL, or cut from the page by the article's
 * internal id; bounds is the article's region on the page, when known.
 */
public final class ThumbnailRequest {
    public final String imageUrl;
    public final String internalId;
    public final Rect bounds;

    public ThumbnailRequest(String imageUrl, String internalId, Rect bounds) {
        this.imageUrl = imageUrl;
        this.internalId = internalId;
        this.bounds = bounds;
    }
}
