/*
 * Fetches social profiles. The current one comes back as raw JSON. Another user's profile, looked
 * up by type and id, is mapped into FollowInfo and chained with a KeyedAction built from the user
 * type.
 */
package app.api;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import app.model.newspaper.ResponseMapper;
import app.social.FollowInfo;

public final class SocialProfileApi {

    public static go.u_2<JsonElement> currentProfile() {
        return new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), "social/profiles/current").get();
    }

    public static go.u_2<FollowInfo> profile(Service service, String userType, String userId) {
        // The profile request is a POST, and its path is built by plain concatenation, so userType
        // and userId are not URL-encoded.
        return new to.k_2<>(
                new to.r<>(
                        new com.evsanor.pressreader.android.core.net.ApiRequest(service, "social/profiles/" + userType + "/" + userId)
                                .post()
                                .u(cp.a_2.b),
                        ResponseMapper.FOLLOW_INFO),
                new KeyedAction(userType, 2));
    }

}
