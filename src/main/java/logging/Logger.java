/*
 * Routes the app's logging to Timber through one shared Forest instance exposed under several
 * static names, plus static shortcuts that log a throwable. Tree's methods hold no state and pass
 * each call to a Timber static method, so output goes wherever the planted Timber trees send it.
 */
package logging;

import timber.log.Timber;

/**
 * The app's log: a front over Timber. Messages go to every planted Timber tree; tag() sets the tag
 * of the next message. One logger serves under all the names the code uses for it.
 */
public final class Logger {

    /**
     * Every constant below is this same object, so any of them behaves the same way.
     */
    public static final Forest tree = mu.a_2.a;
    public static final Forest DEFAULT = tree;
    public static final Forest ROOT = tree;
    public static final Forest instance = tree;
    public static final Forest INSTANCE = tree;
    public static final Forest shared = tree;
    public static final Forest forest = tree;
    public static final Forest log = tree;

    private Logger() {
    }

    /**
     * Timber.tag applies only to the next log call on the current thread. The same shared object
     * is returned so the message can be chained right away.
     */
    public static Tree tag(String tag) {
        return tree.tag(tag);
    }

    public static void log(Throwable t) {
        tree.error(t);
    }

    public static void logError(Throwable t) {
        tree.error(t);
    }

    public static void error(Throwable t) {
        tree.error(t);
    }

    public static void e(Throwable t) {
        tree.error(t);
    }

    /**
     * Logs at debug level, unlike the error-level shortcuts above it.
     */
    public static void d(Throwable t) {
        tree.debug(t);
    }

    public static void info(String message) {
        tree.info(message);
    }

    public static class Tree {

        public Tree tag(String tag) {
            Timber.tag(tag);
            return this;
        }

        public void setTag(String tag) {
            Timber.tag(tag);
        }

        public void log(String message) {
            Timber.d(message);
        }

        /**
         * The tag is set just before the debug call so that it attaches to this message.
         */
        public void log(String tag, String message) {
            Timber.tag(tag);
            Timber.d(message);
        }

        public void log(Throwable t) {
            Timber.e(t);
        }

        /**
         * The message is a format string filled from args, so ("page %d", 3) logs "page 3".
         */
        public void a(String message, Object... args) {
            Timber.d(message, args);
        }

        public void debug(String message, Object... args) {
            Timber.d(message, args);
        }

        public void debug(Throwable t) {
            Timber.d(t);
        }

        public void d(Throwable t) {
            Timber.d(t);
        }

        public void d(String message, Object... args) {
            Timber.d(message, args);
        }

        public void info(String message, Object... args) {
            Timber.i(message, args);
        }

        public void warn(String message, Object... args) {
            Timber.w(message, args);
        }

        public void warn(Throwable t, String message, Object... args) {
            Timber.w(t, message, args);
        }

        public void error(Throwable t) {
            Timber.e(t);
        }

        public void error(String message, Object... args) {
            Timber.e(message, args);
        }

        public void error(Throwable t, String message, Object... args) {
            Timber.e(t, message, args);
        }

        public void logThrowable(Throwable t) {
            Timber.e(t);
        }

        public void logError(Throwable t) {
            Timber.e(t);
        }

        public void logMessage(String message) {
            Timber.i(message);
        }

        public void report(Throwable t) {
            Timber.e(t);
        }

        /** Adds a handler that receives every message from now on. */
        public void register(Timber.Tree handler) {
            Timber.plant(handler);
        }
    }

    /**
     * LogTree, Channel and Forest add no members; through this chain a Forest is a Tree and has
     * all of its methods.
     */
    public static class LogTree extends Tree {
    }

    public static class Channel extends LogTree {
    }

    public static class Forest extends Channel {
    }
}
