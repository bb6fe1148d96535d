package imagecache;

import java.io.File;

import app.article2.ArticleRegion;
import app.core.locator.AppContainer;

/** Renderings of issue image regions kept in the app's cache, one file per region and zoom. */
public final class PdfImageCache {
    private PdfImageCache() {
    }

    /** The file the region's rendering at zoom (in percent) is kept in; it may not exist yet. */
    public static File getCachedFile(ArticleRegion image, int zoom) {
        File dir = new File(AppContainer.getInstance().context.getCacheDir(), "pdf_images");
        String key = image.regionKey != null ? image.regionKey : String.valueOf(image.regionGuid);
        return new File(dir, key + "_" + zoom + ".png");
    }
}
