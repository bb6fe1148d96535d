// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. A triggered action, ordered by its priority.
package bo.app;

public final class c3_2 {
    public final int priority;

    public c3_2(int priority) {
        this.priority = priority;
    }
}
