package app.ads;

/** An ad that opens a web page when tapped. */
public final class AdLink {
    public final String url;

    public AdLink(String url) {
        this.url = url;
    }
}
