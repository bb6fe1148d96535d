/*
 * Holds a thread factory for pools that want numbered, named threads; the class itself cannot be
 * instantiated.
 */
package core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Makes threads named after their pool ("name-1", "name-2", ...). */
    public static final class NamedThreadFactory implements ThreadFactory {
        private final String name;
        /**
         * Starts at 0, so the first thread gets suffix 1; the atomic increment keeps suffixes
         * distinct when threads are made concurrently.
         */
        private final AtomicInteger count = new AtomicInteger();

        public NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, name + "-" + count.incrementAndGet());
        }
    }
}
