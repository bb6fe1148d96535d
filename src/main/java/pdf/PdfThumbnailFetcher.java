/*
 * Renders one PDF page into a PNG byte stream for Glide. The target size comes from the loader or,
 * when no positive width is given, from the page's own size. The page is drawn at the
 * publication's page dimensions when known, scaled toward the target, optionally refitted by the
 * model's flags, then cropped and compressed. A missing document or a failed render reports a load
 * failure instead of data.
 */
package pdf;

import android.graphics.Bitmap;

import app.article2.Page;
import app.article2.PageSize;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import ep.odyssey.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.library.LibraryItem;

import params.ExtraParams;

public final class PdfThumbnailFetcher implements DataFetcher<InputStream> {

    public final PdfModel model;
    public final int width;
    public final int height;

    public PdfThumbnailFetcher(PdfModel model, int width, int height) {
        this.model = model;
        // Only width is checked; a positive width keeps the given height as is.
        if(width > 0) {
            this.width = width;
            this.height = height;
        } else {
            PageSize defaultPageSize = model.document.size;
            this.width = defaultPageSize.width;
            this.height = defaultPageSize.height;
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        Page page = model.document;
        ExtraParams extraParams = model.source;
        int width = this.width;
        int height = this.height;

        int pageWidth = width;
        int pageHeight = height;

        float scaleFactorX = 1.0f;
        float scaleFactorY = 1.0f;

        LibraryItem item = page.issueLayout.getPublication();
        // Without a publication the page is drawn at the target size and both scales stay 1.
        if (item != null) {
            pageWidth = item.pageWidth;
            // A zero publication dimension falls back to the page's own size.
            if (pageWidth == 0) {
                pageWidth = page.size.width;
            }

            pageHeight = item.pageHeight;
            if (pageHeight == 0) {
                pageHeight = page.size.height;
            }

            scaleFactorX = 1.0f * width / pageWidth;
            scaleFactorY = 1.0f * height / pageHeight;
        }

        // Scaling one pixel larger and then cropping back to width by height drops the last row
        // and column.
        int bitmapWidth = width + 1;
        int bitmapHeight = height + 1;

        if (model.fitWidth) {
            // Example: target 200 by 300 on a 1000 by 1000 page gives scales 0.2 and 0.3; the
            // larger, 0.3, makes a 301 by 301 scaled bitmap cropped to 300 by 300, which is wider
            // than requested.
            float fitScaleFactor = Math.max(scaleFactorX, scaleFactorY);
            scaleFactorX = fitScaleFactor;

            bitmapWidth = (int) ((float) pageWidth * fitScaleFactor + 1.0f);

            width = (int) ((float) pageWidth * fitScaleFactor);

            bitmapHeight = (int) ((float) pageHeight * fitScaleFactor + 1.0f);

            height = (int) ((float) pageHeight * fitScaleFactor);
        }

        if (model.fitHeight) {
            // Uses the horizontal scale, which the fitWidth branch may already have raised; with
            // 0.2 on a 1000-high page the height becomes 200, and any result is capped at the
            // constructor's height.
            float fitScaleFactor = scaleFactorX;

            bitmapHeight = (int) ((float) pageHeight * fitScaleFactor + 1.0f);

            height = (int) ((float) pageHeight * fitScaleFactor);

            if (height > this.height) {
                height = this.height;
            }
        }

        PdfDocument document = extraParams.getDocument(page.number);

        int backgroundColor;
        LibraryItem libraryItem = extraParams.libraryItem;
        if (libraryItem != null && libraryItem.backgroundColor > 0) {
            // RGB value turned into an opaque ARGB colour
            backgroundColor = libraryItem.backgroundColor - 0x1000000;
        } else {
            backgroundColor = 0xFFFFFFFF;
        }

        Bitmap resultBitmap = null;
        Bitmap originalBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);

        boolean rendered = document != null && document.renderPageToBitmapWithBackground(originalBitmap, page.number, 1, 1, backgroundColor);

        if (rendered) {
            resultBitmap = Bitmap.createScaledBitmap(originalBitmap, bitmapWidth, bitmapHeight, true);
            resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, width, height);
        }

        if (rendered) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            InputStream in = new ByteArrayInputStream(out.toByteArray());
            callback.onDataReady(in);
        } else {
            callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {

    }

    /**
     * Rendering happens fully inside loadData, so there is nothing here to stop.
     */
    @Override
    public void cancel() {

    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
