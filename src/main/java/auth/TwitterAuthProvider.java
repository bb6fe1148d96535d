/*
 * Runs Twitter sign-in as an external auth provider. The constructor sets up the shared Twitter
 * instance with the app id and secret from resources. createAuthFlowWithSharing starts an
 * authorization through a fresh kn.e_2 and posts the session's token and secret to the service
 * through BaseAuthProvider.requestAuth. onActivityResult feeds the returned activity result back
 * to the pending handler of that same twitterAuth object, so the flow must have started before the
 * result arrives.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import app.books.SignInManager;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class TwitterAuthProvider extends BaseAuthProvider {

    /**
     * Holds the running authorization; it is null when no flow is active, and onActivityResult
     * ignores results while it is null.
     */
    public kn.e_2 twitterAuth;

    public TwitterAuthProvider(Context context) {
        super("twitter", context.getString(R.string.auth_twitter), context.getString(R.string.onboarding_authorization_twitter));

        // Any throwable from setup is logged, so a configuration failure never stops the provider
        // from being constructed.
        try {
            jn.g_2.a_2 configBuilder = new jn.g_2.a_2(context);
            TwitterAuthConfig authConfig = new TwitterAuthConfig(context.getString(R.string.twitter_app_id), context.getString(R.string.twitter_app_secret));
            jn.g_2 twitterCore = new jn.g_2(configBuilder.a, authConfig);
            // Initializes the shared Twitter instance only once
            synchronized (jn.e_2.class) {
                // Checked and set under the class lock, so concurrent constructors create at most
                // one shared instance; later configs are ignored.
                if (jn.e_2.g == null) {
                    jn.e_2.g = new jn.e_2(twitterCore);
                }
            }
        } catch (Throwable error) {
            Logger.log(error);
        }

    }

    @Override
    public int getTabId() {
        return R.drawable.ic_twitter;
    }

    @Override
    public int getRequestCode() {
        return R.color.blue;
    }

    @Override
    public int getIconResId() {
        return R.color.blue;
    }

    @Override
    public int getOrder() {
        return R.drawable.ic_twitter_icon;
    }

    @Override
    public int getVersion() {
        return R.color.white;
    }

    @Override
    public int getPriority() {
        return R.color.twitter_color;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.onboarding_authorization_twitter_content_description);
    }

    @Override
    public Disposable createAuthFlowWithSharing(final Activity activity, final Service service, final boolean linkToCurrentAccount, String msgToShare, final ResultListener listener) {
        // Cleared first so a failed flow leaves no stale client for onActivityResult to use.
        twitterAuth = null;
        try {
            // An IllegalStateException here is logged and the base class flow is started, after
            // which the Twitter flow still proceeds; any other throwable is logged and ends the
            // call.
            com.twitter.sdk.android.core.b_2.c();
        } catch (IllegalStateException ex) {
            Logger.log(ex);
            super.createAuthFlowWithSharing(activity, service, linkToCurrentAccount, msgToShare, listener);
        } catch (Throwable error) {
            Logger.log(error);
            return null;
        }

        if (twitterAuth == null) {
            twitterAuth = new kn.e_2();
        }

        twitterAuth.a(activity, new jn.a_2<TwitterSession>() {
            @Override
            public void d(f3.i_2 result) {
                TwitterAuthProvider provider = TwitterAuthProvider.this;
                provider.twitterAuth = null;
                // The credential is the token and secret joined by a dollar sign, so token abc and
                // secret xyz give "abc$xyz", sent with the signup flow and the caller's link flag.
                BaseAuthProvider.requestAuth(service, provider.id,
                        String.format("%s$%s", ((TwitterSession) result.c).a().token,
                        ((TwitterSession) result.c).a().secret),
                        SignInManager.AccountFlow.signup, linkToCurrentAccount, listener);

            }

            @Override
            public void c(TwitterException error) {
                twitterAuth = null;
                String msg = error.getMessage();
                // Auth errors that mention a canceled request or read exactly "Authorize failed."
                // end quietly; every other error, including one with an empty message, reaches
                // listener.onError.
                if (error instanceof TwitterAuthException && !TextUtils.isEmpty(msg)) {
                    if (msg.contains("request was canceled")) {
                        return;
                    } else if (msg.equals("Authorize failed.")) {
                        return;
                    }
                }
                listener.onError(msg);
            }
        });
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        kn.e_2 authClient = this.twitterAuth;
        if (authClient != null) {
            Objects.requireNonNull(authClient.c);
            // Only request code 140 is routed to the authorization; others are ignored.
            if (requestCode == 140) {
                kn.e_2 currentClient = this.twitterAuth;
                Objects.requireNonNull(currentClient);
                jn.e_2.c()
                        .b("Twitter",
                        android.support.v4.media.session.d_2.f("onActivityResult called with ", requestCode, " ", resultCode));
                // With no pending handler the result is only logged, since no authorization is
                // waiting for it.
                Object pendingHandler = ((AtomicReference) currentClient.a.b).get();
                if (pendingHandler == null) {
                    jn.e_2.c().c("Twitter", "Authorize not in progress", null);
                } else {
                    kn.a_2 handler = (kn.a_2) ((AtomicReference) currentClient.a.b).get();
                    if (handler != null) {
                        boolean handled = true;
                        // A handler waiting for another request code is left in place; only a
                        // matching code consumes and clears it.
                        if (handler.a != requestCode) {
                            handled = false;
                        } else {
                            jn.a_2<TwitterSession> sessionCallback = handler.c;
                            if (sessionCallback != null) {
                                // A missing user_id extra becomes 0.
                                if (resultCode == Activity.RESULT_OK) {
                                    // A successful result builds a session from the tk, ts and
                                    // screen_name extras and the user id.
                                    String token = data.getStringExtra("tk");
                                    String secret = data.getStringExtra("ts");
                                    String screenName = data.getStringExtra("screen_name");
                                    long userId = data.getLongExtra("user_id", 0L);
                                    sessionCallback.d(new f3.i_2(new TwitterSession(new TwitterAuthToken(token, secret),
                                            userId, screenName), null, 6));
                                } else if (data != null && data.hasExtra("auth_error")) {
                                    sessionCallback.c((TwitterAuthException) data.getSerializableExtra("auth_error"));
                                } else {
                                    sessionCallback.c(new TwitterAuthException("Authorize failed."));
                                }
                            }
                        }
                        if (handled) {
                            ((AtomicReference) currentClient.a.b).set(null);
                        }
                    }
                }
            }
        }
    }
}
