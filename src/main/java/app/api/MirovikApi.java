/*
 * Posts {"enabled": true} or {"enabled": false} to the sponsorship status endpoint on the default
 * service and wraps the post result.
 */
package app.api;

import com.google.gson.JsonObject;

public final class MirovikApi {

    public static go.b_2 setMirovikStatus(boolean enabled) {

        JsonObject object = new JsonObject();
        object.addProperty("enabled", enabled);
        com.evsanor.pressreader.android.core.net.ApiRequest request = new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), "SponsorshipManager/SetMirovikStatus");
        request.body = object.toString();
        return new oo.k_2<>(request.post());
    }

}
