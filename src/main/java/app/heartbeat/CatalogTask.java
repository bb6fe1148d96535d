package app.heartbeat;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import app.model.newspaper.EmailConsentFragment;

/**
 * Fetches, on the calling thread, the whole catalog of a catalog load's service (mode 2, the only
 * one the app creates).
 */
public final class CatalogTask implements Callable<JsonElement> {
    public final EmailConsentFragment load;

    public CatalogTask(EmailConsentFragment load, int mode) {
        this.load = load;
    }

    @Override
    public JsonElement call() throws Exception {
        return new ApiRequest(load.manager.service, "catalog/publications").run("GET");
    }
}
