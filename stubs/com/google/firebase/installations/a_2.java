// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build).
// Firebase Installations: the app's installation id. There is no Firebase server here, so a(...) only
// counts the registrations asked for; m is the lock of the id cache.
package com.google.firebase.installations;

public final class a_2 {
    public static final Object m = new Object();
    public int registrations;

    public synchronized void a(boolean forceRefresh) {
        registrations++;
    }
}
