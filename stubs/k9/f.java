// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// Turns a registrar into its components.
package k9;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface f {
    List<b_2<?>> a(ComponentRegistrar registrar);
}
