// Stand-in for Google Analytics for Play services (not served here in a form the app can call: it uses the
// members of an older, minified build). It records the hits it is given and sends nothing.
// Builds an event hit.
package x5;

public final class b_2 extends c_2<b_2> {
    public b_2() {
        b("&t", "event");
    }
}
