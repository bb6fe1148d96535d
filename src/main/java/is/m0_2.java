package is;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx.coroutines' Dispatchers under the short name the files read: c is the IO dispatcher. */
public final class m0_2 {
    public static final CoroutineDispatcher c = Dispatchers.getIO();

    private m0_2() {
    }
}
