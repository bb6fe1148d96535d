// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// UTF-8 checks: a(...) gives the state of a sequence cut off at limit, -1 when its bytes are malformed.
package w6;

public final class s8_2 {
    private s8_2() {
    }

    public static int a(byte[] bytes, int index, int limit) {
        int lead = bytes[index - 1];
        int state = lead;
        for (int i = index; i < limit; i++) {
            if (bytes[i] > -65) return -1;
            state ^= bytes[i] << (8 * (i - index + 1));
        }
        return lead > -12 ? -1 : state;
    }
}
