/*
 * Runs account calls for a Service: changing the email, password and notification settings, and
 * loading the current user's information. Each method builds an ApiRequest for a path under
 * v1/accounts/current. The update methods set a body and submit the request. getUserInfo follows
 * one path for social services; otherwise it starts three fetches and combines their results
 * through a CallbackDispatcher.
 */
package app.api;

import android.text.TextUtils;

import json.JsonHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class AccountRequests {
    public static go.b_2 updateEmail(Service service, UserInfo userInfo) {
        ApiRequest req = new ApiRequest(service, "v1/accounts/current/email");

        JsonHelper.Builder json = new JsonHelper.Builder();
        // Only the email of userInfo goes into the body; its other fields are not sent.
        json.object.addProperty("email", userInfo.email);
        req.setJsonBody(json.object);

        return new oo.k_2<>(req.submit());
    }

    public static go.u_2<UserInfo> getUserInfo(Service service) {
        // Social services read the social profile alone and map it through a ServiceTask, so the
        // account and notification requests are never made.
        if (service.isSocial()) return SocialProfileApi.currentProfile().t(new ServiceTask(service, 0));

        ApiRequest req = new ApiRequest(service, "v1/accounts/current/profile");
        go.u_2<JsonElement> accountInfo = req.fetch();

        req = new ApiRequest(service, "v1/accounts/current/notificationsettings");
        go.u_2<JsonElement> notificationSettings = req.fetch();

        go.u_2<JsonElement> socialProfileInfo = SocialProfileApi.currentProfile();

        // The three fetch streams go to go.u_2.J along with a CallbackDispatcher of type 4, and
        // the result is cast to the UserInfo stream type.
        return (go.u_2) go.u_2.J(new lo.a_2.b_2<>(new CallbackDispatcher(service, 4)), accountInfo, notificationSettings, socialProfileInfo);
    }

    public static go.b_2 updateNotificationSettings(Service service, Boolean isNewsNotificationsEnabled, Boolean isFrequentNotificationsEnabled) {
        ApiRequest req = new ApiRequest(service, "v1/accounts/current/notificationsettings");
        // The body comes from a UserInfo built only to carry the two flags, which toJson then
        // serializes.
        req.setJsonBody(new UserInfo("", "", "", "", isNewsNotificationsEnabled, isFrequentNotificationsEnabled).toJson());

        return new oo.k_2<>(req.submit());
    }

    public static go.b_2 changePassword(Service service, String oldPassword, String newPassword) {
        JsonObject passwordChange = new JsonObject();
        // A null old password leaves currentPassword out of the body, but an empty one is still
        // sent. The new password is added only when it is neither null nor empty.
        if (oldPassword != null) {
            passwordChange.addProperty("currentPassword", oldPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            passwordChange.addProperty("newPassword", newPassword);
        }

        ApiRequest request = new ApiRequest(service, "v1/accounts/current/password");
        // This body is set as a raw JSON string rather than through setJsonBody as in the other
        // calls.
        request.body = passwordChange.toString();

        return go.b_2.n(request.submit());
    }
}
