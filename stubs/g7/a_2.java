// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// Options of the sign-in client; b the default ones.
package g7;

public final class a_2 {
    public static final a_2 b = new a_2();
}
