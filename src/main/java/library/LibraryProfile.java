package library;

/** The signed-in user's library profile (user/library/profile). */
public final class LibraryProfile {
    private LibraryProfile() {
    }

    /** The answer; empty when the request failed. */
    public static final class Data {
        public String accountStatus;
        public boolean subscribed;
    }
}
