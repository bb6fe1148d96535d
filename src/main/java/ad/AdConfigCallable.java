/*
 * Used as a Callable, it fetches the service's ads configuration with a GET request. It writes
 * that configuration's JSON text to the ad manager's private file and then returns it.
 */
package ad;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import android.content.Context;

import app.ads.AdManager;

/** Fetches the service's ads configuration and stores it in the ad manager's file, where it is read from. */
public final class AdConfigCallable implements Callable<JsonElement> {
    public final Service service;
    public final AdManager adManager;

    public AdConfigCallable(Service service, AdManager adManager) {
        this.service = service;
        this.adManager = adManager;
    }

    @Override
    public JsonElement call() throws Exception {
        JsonElement config = new ApiRequest(service, "ads/config").run("GET");
        // MODE_PRIVATE without append overwrites any earlier file. The stream is closed even when
        // the write fails, and a failure is thrown from call, so nothing is returned.
        try (OutputStream out = adManager.context.openFileOutput(adManager.fileName, Context.MODE_PRIVATE)) {
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
        }
        return config;
    }
}
