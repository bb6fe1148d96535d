// Stand-in for the Facebook login SDK: sign-in providers are plain stand-ins here (and the served SDK needs
// an app id and its own start-up provider). A login reports cancelled at once, unless a test set nextResult.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    /** The result the next login reports; null reports a cancelled login. */
    public LoginResult nextResult;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> loginCallback) {
        callback = loginCallback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        finishLogin();
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        finishLogin();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void finishLogin() {
        LoginResult result = nextResult;
        nextResult = null;
        if (callback == null) return;
        if (result == null) {
            callback.onCancel();
        } else {
            AccessToken.setCurrentAccessToken(result.getAccessToken());
            callback.onSuccess(result);
        }
    }
}
