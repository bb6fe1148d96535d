// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// The sign-in client's api (c).
package g7;


public final class e_2 {
    public static final com.google.android.gms.common.api.a_2<a_2> c = new com.google.android.gms.common.api.a_2<>("SignIn.API", null);

    private e_2() {
    }
}
