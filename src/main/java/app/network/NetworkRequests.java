package app.network;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import app.core.locator.AppContainer;

/** The requests that go to the fallback service, whatever service the user has picked. */
public final class NetworkRequests {
    private NetworkRequests() {
    }

    /** The client configuration: among others, the sign-in systems offered on each screen. */
    public static go.u_2<JsonElement> request() {
        return new ApiRequest(AppContainer.getInstance().getServiceRepository().getFallbackService(), "clientconfig").get();
    }
}
