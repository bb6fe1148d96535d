// Stand-in for the Actimize fraud-analytics client (not served here). One shared client; it records the
// events it is given (events) and sends nothing.
package actimize;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActimizeClient {
    public static ActimizeClient instance;

    public final Context context;
    public final List<List<String>> events = new ArrayList<>();

    public ActimizeClient(Context context) {
        this.context = context;
    }

    public synchronized void track(String... event) {
        events.add(Arrays.asList(event));
    }
}
