// Stand-in for the Facebook login SDK: sign-in providers are plain stand-ins here (and the served SDK needs
// an app id and its own start-up provider). A Facebook SDK failure.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
