/*
 * Callable that does one of two jobs, chosen by kind. Kind 0 executes the TextFields held in owner
 * on the calling thread and returns its result wrapped in Optional. Any other kind treats owner as
 * a FeaturedContentRepository and returns the featured hotspot JSON as a string. That JSON comes
 * from the "FeaturedBy" preferences when it is under an hour old and tied to the same mirovik id;
 * otherwise it is fetched with a limit of 100 and written back. An owner of the wrong type for its
 * kind fails the cast.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.catalog.FeaturedContentRepository;
import app.core.Optional;
import app.core.locator.AppContainer;
import app.featured.FeaturedContentApi;
import mirovik.Mirovik;

public final class FeaturedTask implements Callable {
    public final int kind;
    public final Object owner;
    public final Service service;

    @Override
    public final Object call() throws Exception {
        switch (kind) {

            case 0: {
                TextFields this_ = (TextFields) owner;
                // execute runs before result is read, so the Optional wraps whatever execute left
                // there.
                this_.execute(service, null);
                return Optional.of(this_.result);
            }
            default: {

                FeaturedContentRepository this_1 = (FeaturedContentRepository) owner;
                Service service = this.service;
                tp.i_2.f(this_1, "this$0");
                // hotspot_id, featured_data and updatedAt are stored together. A missing updatedAt
                // reads as 0, so on a first run the data is always stale and is fetched.
                SharedPreferences featuredPrefs = AppContainer.get().context.getSharedPreferences("FeaturedBy", Context.MODE_PRIVATE);
                // Cached data older than an hour is refreshed.
                boolean z = new Date().getTime() - featuredPrefs.getLong("updatedAt", 0) > 3600000;

                String it;
                Mirovik mirovik = this_1.mirovik;
                // Stored data is reused only when the stored hotspot_id passes the check against
                // the current mirovik id and is not stale. A null mirovik is checked as null.
                if (tp.i_2.a(featuredPrefs.getString("hotspot_id", ""), mirovik != null ? mirovik.mirovikId : null) && !z) {
                    it = featuredPrefs.getString("featured_data", "");
                    if (it == null) {
                        it = "";
                    }
                } else {
                    FeaturedContentApi api = this_1.featuredApi;
                    Integer limit = 100;
                    Objects.requireNonNull(api);
                    tp.i_2.f(service, "service");
                    com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(service, "catalog/v1/featured/hotspot");
                    if (limit != null) {
                        limit.intValue();
                        request.addParam("limit", limit.toString());
                    }
                    // f() yields the JsonElement directly, so this branch waits on the network
                    // inside call, and a failure escapes from call. The whole response is kept as
                    // JSON text.
                    JsonElement u = request.get().D(cp.a_2.c).f();
                    Mirovik mirovik2;
                    String object = u.toString();
                    tp.i_2.e(object, "featuredContentService\n …              .toString()");
                    it = object;
                    SharedPreferences.Editor edit = featuredPrefs.edit();
                    mirovik2 = this_1.mirovik;
                    // All three values are written in one editor, so a later call within an hour
                    // with the same mirovik id reads from preferences. apply writes to disk
                    // asynchronously.
                    edit.putString("hotspot_id", mirovik2 != null ? mirovik2.mirovikId : null).putString("featured_data", object).putLong("updatedAt", new Date().getTime()).apply();
                }
                return it;

            }
        }
    }

    public FeaturedTask(Object obj, Service service, int i) {
        this.kind = i;
        this.owner = obj;
        this.service = service;
    }
}
