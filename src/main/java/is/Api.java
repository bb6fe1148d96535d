package is;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;
import java.util.WeakHashMap;

import app.bundles.MappingFunction;
import app.core.locator.AppContainer;
import app.onboarding2.OnboardingStatus;
import lk.CollectionList;
import profile.ProfileResponse;

/** Server calls the screens make directly, and the activity now on screen. */
public final class Api {

    /** The started activity the user sees; null while every activity is stopped. */
    public static WeakReference<Activity> startedActivity = new WeakReference<>(null);

    private static final Map<Activity, Boolean> startedActivities = new WeakHashMap<>();

    /** Called on start and again on stop: the first call marks the activity started, the second clears it. */
    public static void trackActivity(Activity activity) {
        if (startedActivities.remove(activity) == null) {
            startedActivities.put(activity, Boolean.TRUE);
            startedActivity = new WeakReference<>(activity);
        } else if (startedActivity.get() == activity) {
            startedActivity = new WeakReference<>(null);
        }
    }

    /** The user's onboarding status as the server keeps it; UNKNOWN without a service. */
    public go.u_2<OnboardingStatus> getOnboardingProgress(Service service, String accountId) {
        if (service == null) {
            return go.u_2.s(OnboardingStatus.UNKNOWN);
        }
        ApiRequest request = new ApiRequest(service, "v1/onboarding/status");
        request.authorized = true;
        if (accountId != null) {
            request.addParam("accountId", accountId);
        }
        // the request runs off the main thread, where the status check subscribes
        return request.get().t(Api::toStatus).D(cp.a_2.c);
    }

    public static go.u_2<OnboardingStatus> getOnboardingProgress$default(Api api, Service service, String accountId, int defaults) {
        if ((defaults & 1) != 0) {
            service = AppContainer.getInstance().getServiceManager().getCurrentService();
        }
        if ((defaults & 2) != 0) {
            accountId = null;
        }
        return api.getOnboardingProgress(service, accountId);
    }

    public static go.u_2<JsonElement> setOnboardingStatus(Api api, OnboardingStatus status) {
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        if (service == null) {
            return go.u_2.s(new JsonObject());
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", status.getValue());
        ApiRequest request = new ApiRequest(service, "v1/onboarding/status");
        request.authorized = true;
        request.setJsonBody(body);
        return request.post().D(cp.a_2.c);
    }

    /** The social profile a collection belongs to, looked up by the collection's search term. */
    public static go.u_2<ProfileResponse> getCollection(Service service, String term) {
        ApiRequest request = new ApiRequest(service, "social/profiles/" + URLEncoder.encode(term).replace("+", "%20") + "/full");
        return request.execute().t(MappingFunction.PARSE_PROFILE);
    }

    /** The collections whose names match the query. */
    public static go.u_2<CollectionList> searchCollections(Service service, String query) {
        ApiRequest request = new ApiRequest(service, "collections/");
        request.addParam("q", query);
        return request.get().t(json -> CollectionList.fromJson(json.getAsJsonObject().getAsJsonArray("items")));
    }

    static OnboardingStatus toStatus(JsonElement json) {
        JsonElement status = json.isJsonObject() ? json.getAsJsonObject().get("status") : null;
        return status == null || status.isJsonNull() ? OnboardingStatus.UNKNOWN : OnboardingStatus.Companion.fromValue(status.getAsInt());
    }
}
