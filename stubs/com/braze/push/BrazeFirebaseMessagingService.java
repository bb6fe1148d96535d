// Stand-in for the Braze SDK's Firebase push handling (com.braze.push): it tells Braze's own pushes,
// which carry the "_ab" marker, from others, and shows nothing.
package com.braze.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public final class BrazeFirebaseMessagingService {

    /** True when the message is a Braze push and so taken over by Braze. */
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage message) {
        return "true".equals(message.getData().get("_ab"));
    }
}
