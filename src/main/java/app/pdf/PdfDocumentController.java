package app.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** Renders the pages of a downloaded PDF issue; pages are numbered from 1. */
public class PdfDocumentController implements Closeable {
    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    public PdfDocumentController(File file) throws IOException {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(descriptor);
    }

    public int getPageCount() {
        return renderer.getPageCount();
    }

    /** The page drawn at the given width, or null for a page the document does not have. */
    public synchronized Bitmap renderPage(int pageNumber, int width) {
        if (pageNumber < 1 || pageNumber > renderer.getPageCount() || width <= 0) return null;
        try (PdfRenderer.Page page = renderer.openPage(pageNumber - 1)) {
            int height = Math.max(1, width * page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    @Override
    public synchronized void close() throws IOException {
        renderer.close();
        descriptor.close();
    }
}
