// Stand-in for the Piano ID SDK (not served here; sign-in with Piano is a plain stand-in that reports a
// cancelled or failed sign-in).
// The Piano ID client: its api, JSON reader, site id and the OAuth providers added with c(...).
package co;

import com.squareup.moshi.Moshi;

import io.piano.android.id.models.PianoIdApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d_2 {
    public final PianoIdApi api;
    public final Moshi moshi;
    public final String siteId;
    public final List<Object> providers = new CopyOnWriteArrayList<>();

    public d_2(PianoIdApi api, Moshi moshi, String siteId) {
        this.api = api;
        this.moshi = moshi;
        this.siteId = siteId;
    }

    public void c(Object provider) {
        providers.add(provider);
    }
}
