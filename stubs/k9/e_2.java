// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// Makes a component.
package k9;

public interface e_2 {
    Object a(c_2 container);
}
