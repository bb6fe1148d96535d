// Stand-in for Google Analytics for Play services (not served here in a form the app can call: it uses the
// members of an older, minified build). It records the hits it is given and sends nothing.
// Builds a screen-view hit.
package x5;

public final class d_2 extends c_2<d_2> {
    public d_2() {
        b("&t", "screenview");
    }
}
