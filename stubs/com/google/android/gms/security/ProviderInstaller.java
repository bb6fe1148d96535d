package com.google.android.gms.security;

import android.content.Context;

/** Stand-in for Google Play services' security provider installer: without Play services there is no provider to install. */
public class ProviderInstaller {
    public static void installIfNeeded(Context context) throws Exception {
        throw new Exception("Google Play services are not available");
    }
}
