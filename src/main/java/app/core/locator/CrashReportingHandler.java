/*
 * Wraps a previous default handler. On an uncaught exception it puts that handler back as the
 * default, passes the throwable to mu.a_2.a.e, and hands it to the thread's group, whose standard
 * handling can then reach the restored handler.
 */
package app.core.locator;

import java.util.Objects;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;


    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Restore the previous default handler before passing the exception on to the thread group.
        Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        mu.a_2.a.e(throwable, "UncaughtException");

        try {
            ThreadGroup threadGroup = thread.getThreadGroup();
            // getThreadGroup() returns null once a thread has terminated. requireNonNull then
            // throws, and the catch passes that exception to the same call in place of the
            // original.
            Objects.requireNonNull(threadGroup);
            threadGroup.uncaughtException(thread, throwable);
        } catch (Exception e) {
            mu.a_2.a.e(e, "UncaughtException");
        }
    }


    public CrashReportingHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }
}
