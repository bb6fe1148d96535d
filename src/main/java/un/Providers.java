package un;

import javax.inject.Provider;

/** Another name the files give {@link DoubleCheck#provider}: the value is made once and kept. */
public final class Providers {

    private Providers() {
    }

    public static <T> Factory<T> provider(Provider<T> delegate) {
        return b_2.b(delegate);
    }
}
