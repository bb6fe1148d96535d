package un;

import javax.inject.Provider;

/** Another name the files give {@link DoubleCheck#provider}: the value is made once and kept. */
public final class Providers {

    private Providers() {
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
