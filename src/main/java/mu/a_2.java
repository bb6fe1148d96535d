package mu;

import timber.log.Timber;

/**
 * Timber under its short names: {@code a} is the forest the files log through, and the static
 * {@code a(Throwable)} logs an error. Everything is handed on to timber.log.Timber.
 */
public final class a_2 {

    public static final a_3 a = new a_3();

    private a_2() {
    }

    public static void a(Throwable t) {
        Timber.e(t);
    }

    /** The forest (also logging.Logger.tree): tag sets the tag of the next call, the rest log at one level each. */
    public static final class a_3 extends logging.Logger.Forest {

        public void a(String message, Object... args) {
            Timber.d(message, args);
        }

        public void c(String message, Object... args) {
            Timber.e(message, args);
        }

        public void d(Throwable t) {
            Timber.e(t);
        }

        public void e(Throwable t, String message, Object... args) {
            Timber.e(t, message, args);
        }

        public void g(String message, Object... args) {
            Timber.v(message, args);
        }

        public void j(String message, Object... args) {
            Timber.i(message, args);
        }

        public void k(String message, Object... args) {
            Timber.w(message, args);
        }

        public void l(Throwable t) {
            Timber.w(t);
        }

        public void n(Timber.Tree tree) {
            Timber.plant(tree);
        }

        public void o(String tag) {
            Timber.tag(tag);
        }
    }
}
