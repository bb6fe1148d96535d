// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Records a conditional user property (mode 0) or the end of an ad unit's exposure (mode 1).
package w6;

public final class e1_2 implements Runnable {
    private final a2_2 backend;
    private final Object value;
    private final int mode;

    public e1_2(a2_2 backend, Object value, int mode) {
        this.backend = backend;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        backend.record(mode == 0 ? "setConditionalUserProperty" : "endAdUnitExposure", value);
    }
}
