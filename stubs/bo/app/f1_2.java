// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. A Braze manager; without the SDK behind it, its event
// handlers have no work to do.
package bo.app;

public final class f1_2 {
    public static void b(f1_2 target, x5_2 event) {
    }

    public static void d(f1_2 target, u_2 event) {
    }

    public static void e(f1_2 target, q0_2 event) {
    }

    public static void f(f1_2 target, s6_2 event) {
    }

    public static void g(f1_2 target, q6_2 event) {
    }

    public static void h(f1_2 target, b7_2 event) {
    }

    public static void i(f1_2 target, w1_2 event) {
    }

    public static void j(f1_2 target, p3_2 event) {
    }

    public static void k(f1_2 target, z6_2 event) {
    }

    public static void l(f1_2 target, g3_2 event) {
    }

    public static void m(f1_2 target, n1 event) {
    }

    public static void n(f1_2 target, p0_2 event) {
    }

    public static void o(f1_2 target, c6 event) {
    }

    public static void p(f1_2 target, q5_2 event) {
    }

    public static void q(f1_2 target, u5_2 event) {
    }

    public static void r(f1_2 target, w5_2 event) {
    }
}
