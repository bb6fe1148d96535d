// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// Registers Firebase Installations: a(...) makes it.
package com.google.firebase.installations;

public final class FirebaseInstallationsRegistrar {
    public static a_2 a(k9.c_2 container) {
        return new a_2();
    }
}
