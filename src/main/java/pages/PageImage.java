package pages;

import app.article2.Page;

/** The picture of one page: page is the page shown, url where its image is online. */
public class PageImage {
    public final Page page;
    public final String url;

    public PageImage(Page page, String url) {
        this.page = page;
        this.url = url;
    }
}
