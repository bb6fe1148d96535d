/*
 * Holds stateless RxJava 2 helpers: an action and a consumer that do nothing, a consumer that
 * reports unhandled errors, a Callable that returns a fixed value, and adapters that unpack an
 * Object[] into a three- or four-argument function. That array is the shape zip-style operators
 * pass to their combiner. The static fields c, d and e each hold one shared instance, so callers
 * need not allocate their own.
 */
package lo;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/** RxJava 2 Functions under its minified name. */
public final class a_2 {
    /** EMPTY_ACTION */
    public static final h_2 c = new h_2();
    /** EMPTY_CONSUMER */
    public static final i_2 d = new i_2();
    /** ON_ERROR_MISSING */
    public static final m_2 e = new m_2();

    private a_2() {
    }

    /** Array3Func: zips an array of three through a Function3. */
    public static final class b_2<T1, T2, T3, R> implements io.reactivex.functions.Function<Object[], R> {
        private final jo.f<T1, T2, T3, R> f;

        public b_2(jo.f<T1, T2, T3, R> f) {
            this.f = f;
        }

        @Override
        @SuppressWarnings("unchecked")
        public R apply(Object[] a) {
            // The length is checked before the unchecked casts. A wrong element type is not caught
            // here and only fails where f uses the value.
            if (a.length != 3) {
                throw new IllegalArgumentException("Array of size 3 expected but got " + a.length);
            }
            // There is no try block, so whatever f.b throws leaves apply unchanged.
            return f.b((T1) a[0], (T2) a[1], (T3) a[2]);
        }
    }

    /** Array4Func: zips an array of four through a Function4. */
    public static final class c_2<T1, T2, T3, T4, R> implements io.reactivex.functions.Function<Object[], R> {
        private final io.reactivex.functions.Function4<T1, T2, T3, T4, R> f;

        public c_2(io.reactivex.functions.Function4<T1, T2, T3, T4, R> f) {
            this.f = f;
        }

        @Override
        @SuppressWarnings("unchecked")
        public R apply(Object[] a) {
            if (a.length != 4) {
                throw new IllegalArgumentException("Array of size 4 expected but got " + a.length);
            }
            // Function4.apply declares Exception. wrapOrThrow rethrows an Error, returns a
            // RuntimeException as it is, and wraps a checked exception in a new RuntimeException,
            // which is then thrown.
            try {
                return f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]);
            } catch (Exception e) {
                throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(e);
            }
        }
    }

    /** EmptyAction: does nothing. */
    public static final class h_2 implements io.reactivex.functions.Action {
        @Override
        public void run() {
        }
    }

    /** EmptyConsumer: takes any value and does nothing. */
    public static final class i_2 implements io.reactivex.functions.Consumer<Object> {
        @Override
        public void accept(Object value) {
        }
    }

    /** JustValue: always gives the same value. */
    public static final class l_2<T> implements Callable<T> {
        private final T value;

        public l_2(T value) {
            this.value = value;
        }

        @Override
        public T call() {
            return value;
        }
    }

    /** OnErrorMissingConsumer: hands the error to RxJavaPlugins. */
    public static final class m_2 implements io.reactivex.functions.Consumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            // Wrapping the error in OnErrorNotImplementedException marks it as having no handler.
            // RxJavaPlugins.onError gives it to the installed error handler, or to the thread's
            // uncaught exception handler if none is set.
            RxJavaPlugins.onError(new OnErrorNotImplementedException(error));
        }
    }
}
