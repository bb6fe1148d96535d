// Stand-in for the Twitter Kit SDK (not served here): the Twitter sign-in client. Twitter cannot be reached
// from this build, so a() reports a cancelled sign-in at once and never leaves a request waiting in a.b.
package kn;

import android.app.Activity;

import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.concurrent.atomic.AtomicReference;

public final class e_2 {
    /** The sign-in request waiting for its activity result, in b. */
    public final State a = new State();
    /** The shared Twitter Kit instance it signs in through. */
    public final jn.e_2 c = jn.e_2.b();

    public void a(Activity activity, jn.a_2<TwitterSession> callback) {
        callback.c(new TwitterAuthException("Sign-in request was canceled: Twitter is not available"));
    }

    public static final class State {
        public final AtomicReference<a_2> b = new AtomicReference<>();
    }
}
