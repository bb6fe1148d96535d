package app.pdf;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import app.article2.Article;
import app.article2.PageSize;
import app.article2.PdfArticle;
import app.library.LibraryItem;
import ep.odyssey.PdfDocument;
import params.ExtraParams;

/**
 * Draws an article's region, or its whole page, from the issue's PDF into a PNG in the issue's
 * article_html_image folder. Null when the article has no issue, region or page file.
 */
public final class ThumbnailRenderer {
    private ThumbnailRenderer() {
    }

    /**
     * The region maxWidth pixels wide. With cache the file gets the name the loader looks the
     * thumbnail up by; otherwise a new name each time.
     */
    public static File createThumbnail(PdfArticle region, int maxWidth, boolean cache) throws IOException {
        Article article = region.page;
        PageSize rect = region.rect;
        if (article == null || article.issue == null || rect == null || rect.width <= 0 || rect.height <= 0 || maxWidth <= 0) {
            return null;
        }
        LibraryItem item = article.issue.getNewspaper();
        ExtraParams pages = new ExtraParams(item, false);
        try {
            PdfDocument document = pages.getDocument(article.getPageNumber());
            if (document == null) {
                return null;
            }
            // Regions are in layout units; the page's PDF width in points gives the step to points.
            float points = item.pageWidth > 0 ? (float) document.getWidth(0) / item.pageWidth : 1f;
            float zoom = maxWidth / (rect.width * points);
            int height = Math.max(1, Math.round(rect.height * points * zoom));
            Bitmap bitmap = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.ARGB_8888);
            if (!document.renderPageSliceToBitmap(bitmap, 0, Math.round(rect.x * points * zoom), Math.round(rect.y * points * zoom), maxWidth, height, zoom, zoom)) {
                return null;
            }
            String name = cache
                    ? String.format(Locale.US, "%s_%s_%s_w%sh%s", article.issue.getId(), article.getName(), region.regionGuid, maxWidth, 1)
                    : String.format(Locale.US, "%s_%s_%s", article.issue.getId(), article.getName(), System.nanoTime());
            return write(bitmap, new File(item.getFolder("article_html_image/"), name));
        } finally {
            pages.release();
        }
    }

    /** The article's whole page, width pixels wide. */
    public static File createPageThumbnail(PdfArticle region, int width) throws IOException {
        Article article = region.page;
        if (article == null || article.issue == null || width <= 0) {
            return null;
        }
        LibraryItem item = article.issue.getNewspaper();
        ExtraParams pages = new ExtraParams(item, false);
        try {
            int pageNumber = article.getPageNumber();
            PdfDocument document = pages.getDocument(pageNumber);
            if (document == null || document.getWidth(0) <= 0) {
                return null;
            }
            float zoom = (float) width / document.getWidth(0);
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, Math.round(document.getHeight(0) * zoom)), Bitmap.Config.ARGB_8888);
            if (!document.renderPageSliceToBitmap(bitmap, 0, 0, 0, bitmap.getWidth(), bitmap.getHeight(), zoom, zoom)) {
                return null;
            }
            String name = String.format(Locale.US, "%s_page%s_w%s", article.issue.getId(), pageNumber, width);
            return write(bitmap, new File(item.getFolder("article_html_image/"), name));
        } finally {
            pages.release();
        }
    }

    static File write(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
