// Stand-in for Firebase internals (Firebase is not served here in a form the app can call: it uses the
// members of an older, minified build). A value that could not be encoded.
package com.google.firebase.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
