/*
 * Signs in through the Facebook SDK's LoginManager instead of a web dialog, then exchanges the
 * access token for a service authorization via BaseAuthProvider.requestAuth. createAuthFlow
 * requests publish permission and uses the sharing flow. createAuthFlowWithSharing first tries to
 * refresh an existing token and otherwise falls back to loginWithEmail, which requests email read
 * permission and uses the signup flow. callbackManager is the shared state: each flow creates a
 * new one, onActivityResult forwards to it, and the email login callbacks set it to null when they
 * finish.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import au.com.pacificmags.digital.diabeticliving.R;

import app.books.SignInManager.AccountFlow;
import app.core.locator.AppContainer;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evsanor.pressreader.android.core.Service;

import externalauth.ExternalAuthProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class FacebookAuthProvider implements ExternalAuthProvider {

    /**
     * Created at the start of each flow and set to null after any email login outcome. While it is
     * null, onActivityResult ignores results.
     */
    public CallbackManager callbackManager;

    /**
     * Changed only by setLoggedIn.
     */
    public boolean enabled = true;

    @Override
    public final Disposable createAuthFlow(Activity activity, Service service, ResultListener callback) {
        // SDK debug logging follows the app's debug setting.
        FacebookSdk.setIsDebugEnabled(AppContainer.getInstance().getSettings().isDebug());
        callbackManager = CallbackManager.Factory.create();

        // Registers with a fresh manager on the shared LoginManager. The login result comes back
        // when onActivityResult forwards the activity result to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public final void onSuccess(LoginResult loginResult) {
                // Uses the sharing flow and always links to the current account.
                BaseAuthProvider.requestAuth(service, "facebook", loginResult.getAccessToken().getToken(), AccountFlow.sharing, true, callback);
            }

            // A cancel ends the flow without notifying the callback.
            @Override
            public final void onCancel() {
            }

            @Override
            public final void onError(FacebookException exception) {
                Timber.tag("Facebook SDK");
                Timber.e(exception);

                // A retry happens only for an authorization error while a current token exists,
                // and it logs out first so the new attempt starts without that token. Other errors
                // send the exception message to the callback.
                if ((exception instanceof FacebookAuthorizationException) && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();

                    // token exchange error, e.g. an expired token: start the process again
                    createAuthFlow(activity, service, callback);
                } else {
                    callback.onError(exception.getMessage());
                }
            }
        });

        List<String> permissions = new ArrayList<>();
        permissions.add("publish_actions");
        // The login result returns through the activity result, not from this call.
        LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);

        // Returns null: there is no Disposable, and the outcome reaches the caller only through
        // the callback.
        return null;
    }

    @Override
    public final Disposable createAuthFlowWithSharing(Activity activity, Service service, boolean isAssociatingWithCurrent, String emailToAssociate, ResultListener callback) {
        FacebookSdk.setIsDebugEnabled(AppContainer.getInstance().getSettings().isDebug());
        callbackManager = CallbackManager.Factory.create();

        // With an existing token, it refreshes the token and sends the new one; without a token,
        // it goes straight to a fresh login.
        if(AccessToken.getCurrentAccessToken() != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public final void OnTokenRefreshed(AccessToken accessToken) {
                    // Uses the signup flow with the caller's link flag. emailToAssociate is not
                    // sent on this path.
                    BaseAuthProvider.requestAuth(service, "facebook", accessToken.getToken(), AccountFlow.signup, isAssociatingWithCurrent, callback);
                }

                // refresh failed: log out and sign in again
                @Override
                public final void OnTokenRefreshFailed(FacebookException exception) {
                    LoginManager.getInstance().logOut();
                    loginWithEmail(activity, service, isAssociatingWithCurrent, emailToAssociate, callback);
                }
            });
        } else {
            loginWithEmail(activity, service, isAssociatingWithCurrent, emailToAssociate, callback);
        }

        return null;
    }

    /**
     * Registers on the current callbackManager, so the caller must have created it first. Every
     * outcome sets the field to null, so later activity results are ignored until a new flow
     * starts.
     */
    public final void loginWithEmail(Activity activity, Service service, boolean isAssociatingWithCurrent, String emailToAssociate, ResultListener callback) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public final void onSuccess(LoginResult loginResult) {
                callbackManager = null;

                BaseAuthProvider.requestAuth(service, "facebook", loginResult.getAccessToken().getToken(), AccountFlow.signup, isAssociatingWithCurrent, callback);
            }

            @Override
            public final void onCancel() {
                // A cancel clears the manager but does not notify the callback.
                callbackManager = null;
            }

            @Override
            public final void onError(FacebookException exception) {
                callbackManager = null;

                Timber.tag("Facebook SDK");
                Timber.e(exception);

                if ((exception instanceof FacebookAuthorizationException)
                        && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();

                    // token exchange error, e.g. an expired token: start the process again
                    createAuthFlowWithSharing(activity, service, isAssociatingWithCurrent, emailToAssociate, callback);
                } else {
                    callback.onError(exception.getMessage());
                }
            }
        });

        List<String> permissions = new ArrayList<>();
        permissions.add("email");
        // Requests only the email read permission. emailToAssociate is not used by this request
        // and is passed along only for a retry.
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void setLoggedIn(boolean isLoggedIn) {
        this.enabled = isLoggedIn;
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // The field is null before any flow runs and after each email login outcome, so results at
        // those times are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    public final String getId() {
        return "facebook";
    }

    @Override
    public final String getTitle() {
        // Title and client name come from string resources through the container's context, so
        // they follow the device language.
        Context context = AppContainer.getInstance().context;
        return context.getString(R.string.auth_facebook);
    }

    @Override
    public final String getClientName() {
        Context context = AppContainer.getInstance().context;
        return context.getString(R.string.onboarding_authorization_facebook);
    }

    @Override
    public final String getLabel(Context context) {
        return context.getString(R.string.onboarding_authorization_facebook_content_description);
    }

    /**
     * The int getters from here on return resource ids: two drawables and four colours, two of
     * which are the same colour.
     */
    @Override
    public final int getOrder() {
        return R.drawable.ic_facebook_icon;
    }

    @Override
    public final int getTabId() {
        return R.drawable.ic_facebook;
    }

    @Override
    public final int getRequestCode() {
        return R.color.fb_color_blue;
    }

    @Override
    public final int getIconResId() {
        return R.color.fb_color_blue;
    }

    @Override
    public final int getVersion() {
        return R.color.white;
    }

    @Override
    public final int getPriority() {
        return R.color.facebook_color;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
