// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// Why events were dropped.
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    private LogEventDropped() {
    }

    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
