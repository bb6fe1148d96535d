// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// Asks for the conditional user properties recorded under a name; none are kept here.
package w6;

public final class g1_2 implements Runnable {
    private final q0_2 log;

    public g1_2(a2_2 backend, String space, String listKey, q0_2 log) {
        this.log = log;
    }

    @Override
    public void run() {
        log.answer(null);
    }
}
