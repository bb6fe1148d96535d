package is;

import kotlinx.coroutines.CoroutineDispatcher;

/** kotlinx.coroutines' Dispatchers under the name one file reads: c is the IO dispatcher. */
public final class Dispatchers {
    public static final CoroutineDispatcher c = kotlinx.coroutines.Dispatchers.getIO();

    private Dispatchers() {
    }
}
