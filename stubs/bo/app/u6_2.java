// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. A Braze manager; without the SDK behind it, its event
// handlers have no work to do.
package bo.app;

public final class u6_2 {
    public static void b(u6_2 target, o6_2 event) {
    }

    public static void c(u6_2 target, p6_2 event) {
    }
}
