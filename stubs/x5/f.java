// Stand-in for Google Analytics for Play services (not served here in a form the app can call: it uses the
// members of an older, minified build). It records the hits it is given and sends nothing.
// A tracker for one tracking id: c(...) sets a value on every later hit, b(...) records a hit.
package x5;

import com.google.android.gms.internal.gtm.zzbx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class f {
    public boolean a;
    public final String trackingId;
    public final Map<String, String> values = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();

    public f(zzbx service, String trackingId) {
        this.trackingId = trackingId;
        values.put("&tid", trackingId);
    }

    /** Registers the tracker. */
    public void zzW() {
        synchronized (a_2.h) {
            a_2.h.add(this);
        }
    }

    public void c(String key, String value) {
        values.put(key, value);
    }

    public synchronized void b(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(values);
        sent.putAll(hit);
        hits.add(sent);
    }
}
