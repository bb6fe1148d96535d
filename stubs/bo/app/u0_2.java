// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. A Braze manager; without the SDK behind it, its event
// handlers have no work to do.
package bo.app;

public final class u0_2 {
    public static void b(u0_2 target, x5_2 event) {
    }

    public static void c(u0_2 target, u3_2 event) {
    }

    public static void d(u0_2 target, z5_2 event) {
    }

    public static void e(u0_2 target, v0_2 event) {
    }
}
