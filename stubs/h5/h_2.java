// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// Told whether an event was scheduled: e(null) when it was.
package h5;

public interface h_2 {
    void e(Exception error);
}
