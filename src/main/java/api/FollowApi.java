package api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.net.URLEncoder;

import io.reactivex.Completable;

public final class FollowApi {

    /** Posts a follow or unfollow (action) of the user profile; completes when the server took it. */
    public static Completable updateFollow(Service service, String profileId, String action) {
        ApiRequest request = new ApiRequest(service, "social/profiles/user/" + URLEncoder.encode(profileId).replace("+", "%20"));
        request.addParam("action", action);
        return request.post().ignoreElement();
    }
}
