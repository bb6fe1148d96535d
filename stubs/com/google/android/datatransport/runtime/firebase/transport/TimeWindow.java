// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// A span of time in milliseconds.
package com.google.android.datatransport.runtime.firebase.transport;

public final class TimeWindow {
    public final long start;
    public final long end;

    public TimeWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static final class Builder {
        public long a;
        public long b;
    }
}
