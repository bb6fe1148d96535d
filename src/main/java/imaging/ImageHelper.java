package imaging;

import android.graphics.Bitmap;

import app.article2.ArticleRegion;

/** Image server urls of article images, and bitmaps readied for drawing. */
public final class ImageHelper {
    private ImageHelper() {
    }

    /** The image's url; sized asks the server for the given width. */
    public static String getUrl(ArticleRegion image, int width, boolean sized) {
        String url = image.getUrl();
        if (url == null || !sized || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "width=" + width;
    }

    /** Builds the bitmap's draw caches ahead of the first draw. */
    public static void prepare(Bitmap bitmap) {
        if (bitmap != null) bitmap.prepareToDraw();
    }
}
