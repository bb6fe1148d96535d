// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// Called back with a result.
package f6;

public interface f<R> {
    void a(R result);
}
