package app.campaign;

/** The look of a gift campaign's screen: colours, texts and banner, and the link to its provider. */
public final class BrandConfig extends gifts.GiftViewModel {
    public Link link;
    public String title;
    public String subtitle;
    public String bannerUrl;
    /** Colours as "#rrggbb" strings; empty leaves the default. */
    public String backgroundColor;
    public String buttonColor;
    public int textColor;
    public int status;
    public int remaining;

    public static final class Link {
        public String id;
    }
}
