// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. A Braze manager; without the SDK behind it, its event
// handlers have no work to do.
package bo.app;

public final class n_2 {
    public static void b(n_2 target, i5_2 event) {
    }
}
