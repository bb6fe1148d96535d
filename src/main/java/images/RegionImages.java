package images;

import app.article2.ArticleRegion;

/** What Glide loads for an article's image region; the feed rows load the same, so a preload fills their cache. */
public final class RegionImages {
    private RegionImages() {
    }

    public static Object toImageModel(ArticleRegion region) {
        return region.getUrl();
    }
}
