package app.db;

/** A per-thread value shared by the database writers. */
public final class ThreadLocalHolder {
    public static final ThreadLocal<Object> threadLocal = new ThreadLocal<>();

    private ThreadLocalHolder() {
    }
}
