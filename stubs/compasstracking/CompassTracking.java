// Stand-in for the Marfeel Compass tracking SDK (not served here): the shared tracker with its account, page technology,
// session, user type and id, store and the pages viewed. It records what it is given and sends nothing.
package compasstracking;

import compassstorage.CompassStorage;

import java.util.ArrayList;
import java.util.List;

public final class CompassTracking {
    /** User types: a signed-in reader and a paying one; other numbers are custom types. */
    public static final int USER_LOGGED = 2, USER_PAID = 3;
    private static Tracker tracker;

    private CompassTracking() {
    }

    public static synchronized boolean isInitialized() {
        return tracker != null && tracker.accountId != null;
    }

    public static synchronized Tracker tracker() {
        if (tracker == null) tracker = new Tracker();
        return tracker;
    }

    public static final class Tracker {
        public String accountId;
        public int pageTechnology;
        public Session session;
        public int userType;
        public String siteUserId;
        public final CompassStorage storage = new CompassStorage();
        public final List<String> pages = new ArrayList<>();

        /** Records a page view. */
        public synchronized void trackNewPage(String url) {
            pages.add(url);
        }

        public synchronized Session currentSession() {
            if (session == null) session = new Session(System.currentTimeMillis());
            return session;
        }
    }

    public static final class Session {
        public final long startTime;

        public Session(long startTime) {
            this.startTime = startTime;
        }
    }
}
