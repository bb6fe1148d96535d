package qd;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

/** Whether a book's content can be opened: freely, with a license, only after paying, or not at all. */
public abstract class ContentAvailability {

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
