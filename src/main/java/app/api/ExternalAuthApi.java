/*
 * Posts an external provider's token to the auth endpoint as a JSON body and returns the post
 * result as is.
 */
package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

public final class ExternalAuthApi {

    public static go.u_2<JsonElement> authorizeToken(Service service, String provider, String token, String authType, boolean linkToCurrentAccount) {

        // linkToCurrentAccount is written as a JSON boolean and the other values as strings. Gson
        // turns a null string into a JSON null, not a missing key.
        JsonObject requestData = new JsonObject();
        requestData.addProperty("provider", provider);
        requestData.addProperty("token", token);
        requestData.addProperty("linkToCurrentAccount", linkToCurrentAccount);
        requestData.addProperty("authType", authType);
        com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(service, "ExternalAuth/AuthorizeToken");
        api.body = requestData.toString();
        return api.post();
    }
}
