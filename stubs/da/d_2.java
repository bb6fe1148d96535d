// Stand-in for Firebase Crashlytics report serialization (not served here in a form the app can call: it
// uses the members of an older, minified build). Crash reports are neither made nor sent here.
// Encodes a value as text.
package da;

public interface d_2 {
    String a(Object value);
}
