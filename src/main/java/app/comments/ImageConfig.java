package app.comments;

/** Where comment images live: relative image urls are joined to baseUrl. */
public final class ImageConfig {
    public final String baseUrl;

    public ImageConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
