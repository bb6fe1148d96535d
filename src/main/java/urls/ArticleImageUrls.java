package urls;

import app.article2.ArticleRegion;
import params.ExtraParams;
import pdfimages.PdfImageModel;

/**
 * What Glide loads for an article's image: with the PDF at hand the image is cut from its
 * page, else it comes from the image server at the image's url.
 */
public final class ArticleImageUrls {
    private ArticleImageUrls() {
    }

    public static Object getFullUrl(ExtraParams imageSource, ArticleRegion image) {
        return imageSource != null ? new PdfImageModel(imageSource, image) : image.getUrl();
    }

    /** The image at width; a PDF cut is rendered at the size Glide asks for. */
    public static Object getThumbnailUrl(ExtraParams imageSource, ArticleRegion image, int width) {
        if (imageSource != null) return new PdfImageModel(imageSource, image);
        String url = image.getUrl();
        return url == null ? null : url + (url.contains("?") ? "&" : "?") + "width=" + width;
    }
}
