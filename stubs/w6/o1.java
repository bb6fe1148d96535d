// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Asks for the current screen's class; nothing is measured here, so the answer is empty.
package w6;

public final class o1 implements Runnable {
    private final q0_2 log;

    public o1(a2_2 backend, q0_2 log) {
        this.log = log;
    }

    @Override
    public void run() {
        log.answer(null);
    }
}
