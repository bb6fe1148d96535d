package app.hub2;

import android.graphics.Point;

import app.books.BookRepository;
import app.library.BookOpener;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Hub adapter that passes everything through to HubAdapter. The mask constructor only decides
 * whether the repository is kept.
 */
public class BasePublicationAdapter extends HubAdapter {
    /** The search query the shown items answer, or null. */
    public String query;

    // Bit 0x20 of the mask leaves the repository at its default of null
    public BasePublicationAdapter(String baseUrl, Point pageSize, boolean flag, io.a_2 subscriptions, NewspaperFilter.Mode mode, BookRepository bookRepository, int defaultsMask) {
        // This path always passes a null book opener, and mask bits other than 0x20 are ignored.
        this(baseUrl, pageSize, flag, subscriptions, mode, (defaultsMask & 0x20) != 0 ? null : bookRepository, null);
    }

    public BasePublicationAdapter(String baseUrl, Point pageSize, boolean flag, io.a_2 subscriptions, NewspaperFilter.Mode mode, BookRepository bookRepository, BookOpener bookOpener) {
        super(baseUrl, pageSize, flag, subscriptions, mode, bookOpener, bookRepository);
    }

}
