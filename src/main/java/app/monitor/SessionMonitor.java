// Part of the stand-in for Twitter Kit (not served here): re-checks the stored sessions from time to time;
// state tells whether a check runs and when the last one ended.
package app.monitor;

import app.sessions.SessionStore;

public final class SessionMonitor {

    public static final class State {
        public boolean verifying;
        public long lastVerifiedAt;
    }

    public final State state = new State();
    public final SessionStore<?> sessionStore;

    public SessionMonitor(SessionStore<?> sessionStore) {
        this.sessionStore = sessionStore;
    }
}
