// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build). The platform's library-version helpers.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** A library version or installer name made safe for a user-agent: spaces and slashes become underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
