// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Asks for a new event id; the stand-in leaves it to the caller.
package w6;

public final class h1_2 implements Runnable {
    private final q0_2 log;

    public h1_2(a2_2 backend, q0_2 log, int mode) {
        this.log = log;
    }

    @Override
    public void run() {
        log.answer(null);
    }
}
