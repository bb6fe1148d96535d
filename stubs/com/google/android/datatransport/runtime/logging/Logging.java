// Stand-in for Google DataTransport's logging helper (not served here in a form the app can call: it uses the
// members of an older, minified build). Writes to android.util.Log under a "TRuntime." tag.
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void d(String tag, String message, Object arg) {
        Log.d("TRuntime." + tag, String.format(message, arg));
    }

    public static void i(String tag, String message, Object arg) {
        Log.i("TRuntime." + tag, String.format(message, arg));
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e("TRuntime." + tag, message, e);
    }
}
