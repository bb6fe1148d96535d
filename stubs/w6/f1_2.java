// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Records the clearing of a conditional user property.
package w6;

import android.os.Bundle;

public final class f1_2 implements Runnable {
    private final a2_2 backend;
    private final String key;
    private final String value;
    private final Bundle params;

    public f1_2(a2_2 backend, String key, String value, Bundle params) {
        this.backend = backend;
        this.key = key;
        this.value = value;
        this.params = params;
    }

    @Override
    public void run() {
        backend.record("clearConditionalUserProperty", key, value, params);
    }
}
