// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. A Braze manager; without the SDK behind it, its event
// handlers have no work to do.
package bo.app;

public final class o0_2 {
    public static void b(o0_2 target, n0_2 event) {
    }
}
