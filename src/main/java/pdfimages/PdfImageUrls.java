package pdfimages;

import pages.PageImage;

/** The online address of a page picture; the url of a page image already names its page and scale. */
public final class PdfImageUrls {
    private PdfImageUrls() {
    }

    public static String buildUrl(PageImage image, int pageIndex, boolean hiRes) {
        return image.url;
    }
}
