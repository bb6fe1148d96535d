// Stand-in for the Twitter Kit SDK (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled sign-in). A successful call's result: c is the data it returned.
package f3;

public final class i_2 {
    public final Object c;

    public i_2(Object data, Object response, int flags) {
        c = data;
    }
}
