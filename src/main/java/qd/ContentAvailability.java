package qd;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

/** Whether a book's content can be opened: freely, with a license, only after paying, or not at all. */
public abstract class ContentAvailability {

    /** The repository's book details as availability: an effective license opens, a price asks to pay, the rest is not available. */
    public static ContentAvailability of(bookdetails.BookDetails details) {
        if (details instanceof bookdetails.BookDetails.Available) return new Available();
        if (details instanceof bookdetails.BookDetails.AvailableInBooks) return new Paid();
        return new Unavailable();
    }

    public static final class Available extends ContentAvailability {
    }

    public static final class Licensed extends ContentAvailability {
        public final License license;

        public Licensed(License license) {
            this.license = license;
        }
    }

    public static final class Paid extends ContentAvailability {
    }

    public static final class Unavailable extends ContentAvailability {
    }
}
