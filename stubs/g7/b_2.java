// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// The builder of the sign-in client a client builder hands on.
package g7;

public final class b_2 {
}
