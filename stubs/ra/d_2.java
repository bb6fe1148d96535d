// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// A library and its version.
package ra;

public final class d_2 {
    public final String name;
    public final String version;

    public d_2(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
