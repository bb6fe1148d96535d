// Stand-in for an internal class of the Braze SDK: the served Braze build has other internals than the one
// the app was built against. An event posted on its event bus.
package bo.app;

public final class p3_2 {
}
