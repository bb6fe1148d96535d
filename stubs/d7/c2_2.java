// Stand-in for Firebase Analytics app measurement (not served here in a form the app can call: it uses the
// members of an older, minified build). It records what it is given and sends nothing.
// A call that gives a value.
package d7;

public interface c2_2 {
    Object zza();
}
