// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build). Turns a registrar into its components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrarProcessor {
    List processRegistrar(ComponentRegistrar registrar);
}
