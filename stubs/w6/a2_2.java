// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// The measurement service: b(...) runs a task; d counts generated event ids; calls records what was given.
package w6;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class a2_2 {
    public long d;
    public final List<List<Object>> calls = new ArrayList<>();

    public void b(Runnable task) {
        task.run();
    }

    synchronized void record(Object... call) {
        calls.add(Arrays.asList(call));
    }
}
