package images;

import app.article2.Article2;

/** What Glide loads for an article's image region; the feed rows load the same, so a preload fills their cache. */
public final class RegionImages {
    private RegionImages() {
    }

    public static Object toImageModel(Article2 region) {
        return region.getUrl();
    }
}
