// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// Play services availability: reported available, so the app registers its Google sign-in (whose stand-in
// ends cancelled); it keeps the default notification channel id.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();
    public String defaultNotificationChannelId;

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public void setDefaultNotificationChannelId(Context context, String channelId) {
        defaultNotificationChannelId = channelId;
    }
}
