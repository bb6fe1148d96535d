package un;

import javax.inject.Provider;

/** Hands a plain provider on as a graph {@link Factory}; get() asks the provider each time. */
public final class e_2<T> implements Factory<T> {

    private final Provider<T> provider;

    public e_2(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        return provider.get();
    }
}
