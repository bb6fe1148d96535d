// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Asks for the most user properties a key may hold; the stand-in leaves it to the caller's default.
package w6;

public final class s1_2 implements Runnable {
    private final q0_2 log;

    public s1_2(a2_2 backend, String key, q0_2 log) {
        this.log = log;
    }

    @Override
    public void run() {
        log.answer(null);
    }
}
