// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Records the start of an ad unit's exposure.
package w6;

public final class k1_2 implements Runnable {
    private final a2_2 backend;
    private final String key;

    public k1_2(a2_2 backend, String key) {
        this.backend = backend;
        this.key = key;
    }

    @Override
    public void run() {
        backend.record("beginAdUnitExposure", key);
    }
}
