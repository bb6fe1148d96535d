// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Records a logged event.
package w6;

import android.os.Bundle;

public final class t1_2 implements Runnable {
    private final a2_2 backend;
    private final String origin;
    private final String name;
    private final Bundle params;

    public t1_2(a2_2 backend, String origin, String name, Bundle params, boolean fromApp) {
        this.backend = backend;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        backend.record("logEvent", origin, name, params);
    }
}
