// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. Orders triggered actions, highest priority first.
package bo.app;

public final class v6_2 {
    public static int b(c3_2 first, c3_2 second) {
        return Integer.compare(second.priority, first.priority);
    }
}
