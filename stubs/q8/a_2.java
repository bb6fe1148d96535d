// Stand-in for Play In-App Update (Play Core; not served here in a form the app can call: it uses the members
// of an older, minified build). There is no Play Store here: no update is ever available.
// Told each install state of an update.
package q8;

public interface a_2 {
    void a(Object state);
}
