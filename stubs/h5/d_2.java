// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// An event's priority.
package h5;

public enum d_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
