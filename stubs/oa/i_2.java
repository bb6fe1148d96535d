// Stand-in for Firebase Messaging's executors under their minified names: c runs each task at once on
// the calling thread.
package oa;

import java.util.concurrent.Executor;

public final class i_2 {
    public static final Executor c = Runnable::run;

    private i_2() {
    }
}
