package app.comments;

/** An image attached to a comment; url may be relative to the image server's base url. */
public final class ImageItem {
    public String url;

    public ImageItem(String url) {
        this.url = url;
    }
}
