package params;

import android.util.SparseArray;

import java.io.File;
import java.util.ArrayDeque;

import app.library.LibraryItem;
import ep.odyssey.PdfDocument;

/** The PDF pages of one issue, opened on demand (one document per page) and released together. */
public class ExtraParams {
    public final LibraryItem libraryItem;
    /** The same issue, as the download messages name it. */
    public final LibraryItem item;
    public final boolean readerMode;
    final SparseArray<PdfDocument> documents = new SparseArray<>();
    boolean released;
    /** Pages waiting for their files, and the page being fetched; the issue restarts only when both are clear. */
    public final ArrayDeque<Integer> queue = new ArrayDeque<>();
    public Integer current;
    public boolean completed;

    public ExtraParams(LibraryItem libraryItem, boolean readerMode) {
        this.libraryItem = libraryItem;
        this.item = libraryItem;
        this.readerMode = readerMode;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** Starts (again) the download of the files. */
    public void start(LibraryItem item) {
        item.startDownload();
    }

    File pageFile(int pageNumber) {
        return new File(libraryItem.getStoragePath(), pageNumber + ".pdf");
    }

    public boolean isPageAvailable(int pageNumber) {
        return !released && pageFile(pageNumber).isFile();
    }

    public boolean isIncluded(int pageNumber) {
        return isPageAvailable(pageNumber);
    }

    public boolean isHidden(int pageNumber) {
        return isPageAvailable(pageNumber);
    }

    public PdfDocument getDocument(int pageNumber) {
        return getDocument(pageNumber, true);
    }

    /** The page's document; a closed one is opened only when open is true. */
    public synchronized PdfDocument getDocument(int pageNumber, boolean open) {
        PdfDocument document = documents.get(pageNumber);
        if (document == null && open && isPageAvailable(pageNumber)) {
            document = new PdfDocument(pageFile(pageNumber));
            documents.put(pageNumber, document);
        }
        return document;
    }

    public synchronized void release() {
        released = true;
        for (int i = 0; i < documents.size(); i++) documents.valueAt(i).release();
        documents.clear();
    }
}
