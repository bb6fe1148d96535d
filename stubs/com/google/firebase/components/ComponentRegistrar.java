// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build). A library's registrar of components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<?> getComponents();
}
