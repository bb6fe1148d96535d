// Stand-in for the Facebook login SDK: sign-in providers are plain stand-ins here (and the served SDK needs
// an app id and its own start-up provider). A refused authorization.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
