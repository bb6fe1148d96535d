// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// The Google sign-in entry points.
package b6;

public final class f {
}
