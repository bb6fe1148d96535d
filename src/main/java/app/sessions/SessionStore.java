// Part of the stand-in for Twitter Kit (not served here): the signed-in Twitter sessions by user id.
// Sign-in with Twitter never succeeds in this build, so no session is ever saved and restore() finds none.
package app.sessions;

import com.twitter.sdk.android.core.Session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionStore<T extends Session> {
    public final Map<Long, T> sessions = new ConcurrentHashMap<>();

    /** Loads the saved sessions into sessions; there are none to load. */
    public void restore() {
    }
}
