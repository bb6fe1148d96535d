package ap;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava 2 RxJavaPlugins under its minified name: a is the error handler for errors no observer
 * takes. Without one, the error is printed and handed to the thread's uncaught exception handler.
 */
public final class a_2 {
    public static volatile Consumer<? super Throwable> a;

    static {
        RxJavaPlugins.setErrorHandler(error -> {
            Consumer<? super Throwable> handler = a;
            if (handler != null) {
                handler.accept(error);
                return;
            }
            error.printStackTrace();
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
        });
    }

    private a_2() {
    }
}
