// Stand-in for the Twitter Kit SDK (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled sign-in). A sign-in request waiting for the activity result of request code a; c is told the outcome.
package kn;

import com.twitter.sdk.android.core.TwitterSession;

public final class a_2 {
    public int a;
    public jn.a_2<TwitterSession> c;
}
