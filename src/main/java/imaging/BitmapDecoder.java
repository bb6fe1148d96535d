/*
 * Produces a page bitmap at a requested height, either by rendering the PDF page at one uniform
 * scale or by decoding the archive's PNG entry and rescaling it. The result is then written as a
 * PNG into the given cache file. decodeBounds reports a page's size cheaply from the page image
 * files or the archive, and pageEntry gives the entry name that both archive reads use.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.library.LibraryItem;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import logging.Logger;

/**
 * Page images of a downloaded issue at a given height: read from the issue archive (entry
 * "pages/<number>.png") or rendered from the page's PDF, scaled and kept in a cache file.
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    public static final class DecodeOptions {
        public boolean fromArchive;
        public boolean renderPdf;
        public PdfDocument pdfDocument;
        public BitmapFactory.Options options = new BitmapFactory.Options();
    }

    /**
     * Makes the page's image at height into cache and returns it; null when the page has no
     * image. The archive is opened here when zip is null.
     */
    public static Bitmap decode(File cache, LibraryItem item, int pageNumber, ZipFile zip, int offset, int height, DecodeOptions decodeOptions) {
        // RGB_565 is used when the caller's options set no config; the archive path writes the
        // chosen config back into those options.
        Bitmap.Config config = decodeOptions.options.inPreferredConfig != null ? decodeOptions.options.inPreferredConfig : Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        if (decodeOptions.renderPdf && decodeOptions.pdfDocument != null) {
            PdfDocument document = decodeOptions.pdfDocument;
            int pageHeight = document.getHeight(pageNumber);
            // A non-positive page height or target height gives no usable scale, so no image is
            // made.
            if (pageHeight <= 0 || height <= 0) return null;
            float scale = (float) height / pageHeight;
            // Width keeps the aspect ratio: a 1000x1400 page at height 700 gives a scale of 0.5
            // and a width of 500, never less than 1.
            bitmap = Bitmap.createBitmap(Math.max(1, Math.round(document.getWidth(pageNumber) * scale)), height, config);
            if (!document.renderPageToBitmapWithBackground(bitmap, pageNumber, scale, scale, Color.WHITE)) return null;
        } else {
            ZipFile archive = zip;
            try {
                // An archive opened here is closed in the finally block; a zip passed in is left
                // open for the caller.
                if (archive == null) archive = new ZipFile(item.getArchiveFile());
                ZipEntry entry = archive.getEntry(pageEntry(pageNumber));
                if (entry == null) return null;
                decodeOptions.options.inPreferredConfig = config;
                try (InputStream input = archive.getInputStream(entry)) {
                    bitmap = BitmapFactory.decodeStream(input, null, decodeOptions.options);
                }
            } catch (IOException e) {
                Logger.log(e);
                return null;
            } finally {
                if (zip == null && archive != null) {
                    try {
                        archive.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (bitmap == null) return null;
            // When the decoded height misses the target, the width is scaled in integer math:
            // 800x1200 decoded for height 600 gives 400x600.
            if (height > 0 && bitmap.getHeight() != height) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * height / bitmap.getHeight()), height, true);
                // createScaledBitmap can return the same bitmap when the sizes already match, so
                // only a distinct source is recycled.
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
        }
        // A failed write deletes the partial cache file, but the bitmap is still returned.
        try (FileOutputStream output = new FileOutputStream(cache)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            Logger.log(e);
            cache.delete();
        }
        return bitmap;
    }

    /** The page image's size at height, without decoding its pixels (0 x 0 when there is none). */
    public static BitmapFactory.Options decodeBounds(LibraryItem item, int pageNumber, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The thumbnail file is tried first, then the full image; an empty or missing file has
        // length 0 and is skipped.
        for (boolean thumbnail : new boolean[]{true, false}) {
            File file = item.getPageImageFile(thumbnail, pageNumber, height);
            if (file.length() > 0) {
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                if (bounds.outHeight > 0) return bounds;
            }
        }
        // Reached only when neither file gave a height, so the archive entry is the fallback.
        try (ZipFile archive = new ZipFile(item.getArchiveFile())) {
            ZipEntry entry = archive.getEntry(pageEntry(pageNumber));
            if (entry != null) {
                try (InputStream input = archive.getInputStream(entry)) {
                    BitmapFactory.decodeStream(input, null, bounds);
                }
            }
        } catch (IOException e) {
            Logger.log(e);
        }
        // Bounds from a page file return earlier without this scaling. An archive result of
        // 1000x1500 at height 750 becomes 500x750.
        if (bounds.outHeight > 0 && height > 0) {
            bounds.outWidth = bounds.outWidth * height / bounds.outHeight;
            bounds.outHeight = height;
        }
        return bounds;
    }

    private static String pageEntry(int pageNumber) {
        return "pages/" + pageNumber + ".png";
    }
}
