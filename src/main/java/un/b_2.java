package un;

import javax.inject.Provider;

/** The short names the files give {@link DoubleCheck}: b is provider, a is lazy, c the unset mark. */
public final class b_2 {

    public static final Object c = DoubleCheck.UNINITIALIZED;

    private b_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> d_2<T> b(Provider<T> delegate) {
        return delegate instanceof DoubleCheck ? (DoubleCheck<T>) delegate : new DoubleCheck<>(delegate);
    }

    public static <T> tn.Lazy<T> a(Provider<T> delegate) {
        return DoubleCheck.lazy(delegate);
    }
}
