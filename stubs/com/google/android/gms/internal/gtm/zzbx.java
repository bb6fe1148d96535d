// Stand-in for Google Analytics for Play services (not served here in a form the app can call: it uses the
// members of an older, minified build). It records the hits it is given and sends nothing.
// The analytics service of a context: zzc() gives its analytics instance.
package com.google.android.gms.internal.gtm;

import android.content.Context;

public final class zzbx {
    private static zzbx instance;
    public final Context context;
    private x5.g_2 analytics;

    private zzbx(Context context) {
        this.context = context;
    }

    public static synchronized zzbx zzg(Context context) {
        if (instance == null) instance = new zzbx(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public synchronized x5.g_2 zzc() {
        if (analytics == null) analytics = new x5.g_2(this);
        return analytics;
    }
}
