// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. A Braze manager; without the SDK behind it, its event
// handlers have no work to do.
package bo.app;

public final class m1_2 {
    public static void b(m1_2 target, p1_2 event) {
    }

    public static void c(m1_2 target, o1 event) {
    }

    public static void d(m1_2 target, a5_2 event) {
    }

    public static void e(m1_2 target, z4_2 event) {
    }
}
