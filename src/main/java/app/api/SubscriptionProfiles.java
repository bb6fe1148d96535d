package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

/** Subscription behaviour profiles by name: the JSON object holds "title" and "params" (with "url"). */
public final class SubscriptionProfiles {
    private SubscriptionProfiles() {
    }

    public static go.u_2<JsonObject> fetchProfile(String name) {
        return new to.r<>(new ApiRequest(android.support.v4.media.session.d_2.d(), "subscriptions/profiles/" + URLEncoder.encode(name).replace("+", "%20")).get(), JsonElement::getAsJsonObject);
    }

    /** The same profile, asked of the given service. */
    public static go.u_2<JsonObject> fetchProfile(Service service, String name) {
        return new to.r<>(new ApiRequest(service, "subscriptions/profiles/" + URLEncoder.encode(name).replace("+", "%20")).get(), JsonElement::getAsJsonObject);
    }
}
