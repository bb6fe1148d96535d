// Stand-in for the Twitter Kit SDK (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled sign-in). Told the outcome of a Twitter Kit call: d(result) on success, c(error) on failure.
package jn;

import com.twitter.sdk.android.core.TwitterException;

public abstract class a_2<T> {
    public abstract void d(f3.i_2 result);

    public abstract void c(TwitterException error);
}
