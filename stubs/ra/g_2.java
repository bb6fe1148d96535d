// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// Publishes the user agent: a() the libraries and their versions.
package ra;

public interface g_2 {
    String a();
}
