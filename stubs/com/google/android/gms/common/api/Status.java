// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A call's outcome: c is its status code (0 success, 12501 cancelled), d its message.
package com.google.android.gms.common.api;

public final class Status {
    public static final Status g = new Status(0, null);

    public final int c;
    public final String d;

    public Status(int code, String message) {
        this.c = code;
        this.d = message;
    }

    /** Whether the call succeeded. */
    public boolean k() {
        return c <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + c + ", message=" + d + "}";
    }
}
