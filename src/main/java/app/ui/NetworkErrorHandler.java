package app.ui;

import android.content.Context;

/** Tells the user, in a toast on context, that a request failed for want of the network. */
public final class NetworkErrorHandler {
    public final Context context;

    public NetworkErrorHandler(Context context) {
        this.context = context;
    }
}
