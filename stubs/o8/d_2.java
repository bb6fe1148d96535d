// Stand-in for Play In-App Update (Play Core; not served here in a form the app can call: it uses the members
// of an older, minified build). There is no Play Store here: no update is ever available.
// Shared state: b the app update component; l the default type-mapping settings the decompiled app also
// names here.
package o8;

public final class d_2 {
    public static r b;
    public static Object l;

    private d_2() {
    }
}
