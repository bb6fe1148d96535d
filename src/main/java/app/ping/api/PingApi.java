// Marfeel Compass's ping API under the name the decompiled app gives it (the SDK is stood in for in stubs/): pings are
// recorded (sent), nothing is sent.
package app.ping.api;

import com.marfeel.compass.core.model.PingData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public final class PingApi {
    public final OkHttpClient client;
    public final List<PingData> sent = new ArrayList<>();

    public PingApi(OkHttpClient client) {
        this.client = client;
    }

    public synchronized void send(PingEndpoint endpoint, PingData data) {
        sent.add(data);
    }
}
