// Stand-in for Google Analytics for Play services (not served here in a form the app can call: it uses the
// members of an older, minified build). It records the hits it is given and sends nothing.
// The analytics instance: d its service.
package x5;

import com.google.android.gms.internal.gtm.zzbx;

public final class g_2 {
    public final zzbx d;

    public g_2(zzbx service) {
        this.d = service;
    }
}
