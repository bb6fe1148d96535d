package un;

import javax.inject.Provider;

/**
 * Wraps a provider so its value is made once, on the first get(), and the same value is
 * returned on every later get(), also across threads.
 */
public class DoubleCheck<T> implements Factory<T>, tn.Lazy<T> {

    public static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    /** A provider that makes its value once; one already wrapped is returned as it is. */
    public static <T> Factory<T> provider(Provider<T> delegate) {
        if (delegate instanceof DoubleCheck) {
            return (DoubleCheck<T>) delegate;
        }
        return new DoubleCheck<>(delegate);
    }

    /** A lazy value made from the provider on its first get(). */
    @SuppressWarnings("unchecked")
    public static <T> tn.Lazy<T> lazy(Provider<T> delegate) {
        if (delegate instanceof tn.Lazy) {
            return (tn.Lazy<T>) delegate;
        }
        return new DoubleCheck<>(delegate);
    }
}
