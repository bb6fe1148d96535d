/*
 * Glide DataFetcher that renders one article region of a PDF page into a bitmap and delivers it as
 * a PNG stream. If rendering fails, it loads a cached image file instead. The target size is fixed
 * in the constructor, and loadData uses it to derive the zoom, the crop origin and the cache key.
 */
package pdfimages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import ep.odyssey.PdfDocument;

import imagecache.PdfImageCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import app.article2.ArticleRegion;
import app.article2.Page;
import app.article2.PageSize;

public final class PdfPageStreamFetcher implements DataFetcher<InputStream> {

    public final PdfImageModel model;
    public final int targetWidth;
    public final int targetHeight;

    public PdfPageStreamFetcher(PdfImageModel model, int requiredWidth, int maxHeight) {
        this.model = model;
        // The height keeps the region's aspect ratio and is capped at maxHeight. For example, a
        // 400x300 region with width 800 gives 300*800/400 = 600, which is then capped to 500 when
        // maxHeight is 500.
        if (requiredWidth > 0) {
            targetWidth = requiredWidth;
            PageSize bounds = model.image.rect;
            targetHeight = Math.min(maxHeight, bounds.height * requiredWidth / bounds.width);

        } else {
            // Without a positive requested width, the output is twice the region's size in each
            // dimension.
            PageSize bounds = model.image.rect;
            targetWidth = bounds.width * 2;
            targetHeight = bounds.height * 2;
        }
    }

    @Override
    public final void cleanup() {

    }

    @Override
    public final void cancel() {

    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.LOCAL;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        final int renderScale = model.renderScale;
        final ArticleRegion image = model.image;
        // Trims renderScale units from each side of the region, which is 4 in total with the scale
        // of 2.
        final int margin = renderScale * 2;
        // Scales the trimmed width to fill the target. For example, targetWidth 800 with a region
        // width of 400 gives 800/396 ≈ 2.02.
        final float zoomFactor = targetWidth * 1.0f / (image.rect.width - margin);
        // RGB_565 stores no alpha channel.
        Bitmap renderBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
        boolean isSuccessfullyRendered = false;
        final Page page = image.page.startPage;
        final PdfDocument pdfDocument = model.pdfDocumentController.getDocument(page.number);
        if (pdfDocument != null) {
            final int pdfPageIndex = page.number;
            // The crop origin is moved inward by renderScale, matching the trim, and is then
            // zoomed and clamped at 0.
            final int left = Math.max(0, (int) ((image.rect.x + renderScale) * zoomFactor));
            final int top = Math.max(0, (int) ((image.rect.y + renderScale) * zoomFactor));
            isSuccessfullyRendered = pdfDocument.renderPageSliceToBitmap(renderBitmap,
                    pdfPageIndex,
                    left,
                    top,
                    image.rect.width - margin,
                    image.rect.height - margin,
                    zoomFactor, zoomFactor);
        }
        if (!isSuccessfullyRendered) {
            // Fall back to a cached rendering of the image.
            try {
                // The cache is keyed by the region and the zoom as a whole percentage, for example
                // 2.02 becomes 202.
                final int zoom = (int) (100 * zoomFactor);
                File cachedFile = PdfImageCache.getCachedFile(model.image, zoom);
                if (cachedFile != null && cachedFile.exists()) {
                    renderBitmap = BitmapFactory.decodeFile(cachedFile.getAbsolutePath());
                    // decodeFile returning null also counts as failure.
                    isSuccessfullyRendered = renderBitmap != null;
                } else {
                    mu.a_2.a.c("Loading image from cache failed", new Object[0]);
                }
            } catch (Throwable ex) {
                // Any error in the fallback is caught here, so the failure is reported to the
                // callback as onLoadFailed instead of being thrown.
                mu.a_2.a(ex);
            }
        }

        if (isSuccessfullyRendered) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value has no effect and the bitmap reaches the
            // callback without loss.
            renderBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            callback.onDataReady(new ByteArrayInputStream(os.toByteArray()));
        } else {
            callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
        }
    }
}
