// Stand-in for the Facebook login SDK: sign-in providers are plain stand-ins here (and the served SDK needs
// an app id and its own start-up provider). The outcome of a login.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
