// Stand-in for the native PDF page engine the app renders issue pages with (not served by any registry).
// It opens one page file and draws it with Android's own PdfRenderer.
package ep.odyssey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;

public final class PdfDocument {
    private PdfRenderer renderer;
    private boolean released;

    public PdfDocument(File file) {
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (Exception e) {
            released = true;
        }
    }

    public static boolean isPDFSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public synchronized boolean isReleased() {
        return released;
    }

    public synchronized void release() {
        if (renderer != null) renderer.close();
        renderer = null;
        released = true;
    }

    /** Page width in points. */
    public synchronized int getWidth(int pageIndex) {
        return size(pageIndex, true);
    }

    /** Page height in points. */
    public synchronized int getHeight(int pageIndex) {
        return size(pageIndex, false);
    }

    public boolean renderPageToBitmapWithBackground(Bitmap bitmap, int pageIndex, float zoomX, float zoomY, int background) {
        return renderPageSliceToBitmapWithBackground(bitmap, pageIndex, 0, 0, bitmap.getWidth(), bitmap.getHeight(), zoomX, zoomY, background);
    }

    public boolean renderPageSliceToBitmap(Bitmap bitmap, int pageIndex, int left, int top, int width, int height, float zoomX, float zoomY) {
        return renderPageSliceToBitmapWithBackground(bitmap, pageIndex, left, top, width, height, zoomX, zoomY, Color.WHITE);
    }

    /** Draws the page scaled by the zoom, its pixel (left, top) at the bitmap's corner, over the background colour. */
    public synchronized boolean renderPageSliceToBitmapWithBackground(Bitmap bitmap, int pageIndex, int left, int top, int width, int height,
                                                                      float zoomX, float zoomY, int background) {
        if (released || renderer == null) return false;
        Bitmap target = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap
                : Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        target.eraseColor(background);
        Matrix matrix = new Matrix();
        matrix.setScale(zoomX, zoomY);
        matrix.postTranslate(-left, -top);
        try (PdfRenderer.Page page = renderer.openPage(index(pageIndex))) {
            page.render(target, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } catch (RuntimeException e) {
            return false;
        }
        if (target != bitmap) {
            new Canvas(bitmap).drawBitmap(target, 0, 0, null);
            target.recycle();
        }
        return true;
    }

    private int size(int pageIndex, boolean width) {
        if (released || renderer == null) return 0;
        try (PdfRenderer.Page page = renderer.openPage(index(pageIndex))) {
            return width ? page.getWidth() : page.getHeight();
        }
    }

    /** A page file holds one page; a file of several pages is indexed by the page number. */
    private int index(int pageIndex) {
        int count = renderer.getPageCount();
        return count == 1 ? 0 : Math.max(0, Math.min(pageIndex, count - 1));
    }
}
