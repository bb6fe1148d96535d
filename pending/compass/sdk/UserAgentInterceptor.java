package compass.sdk;

import java.io.IOException;

import us.c0;
import us.t_2;
import us.y_2;

import zs.f;

public final class UserAgentInterceptor implements t_2 {
    @Override
    public c0 a(t_2.a_2 chain) throws IOException {
        // Any chain that is not an f throws ClassCastException here.
        f chainImpl = (f) chain;
        y_2 request = chainImpl.e;
        y_2.a_2 builder = new y_2.a_2(request);
        builder.c("User-Agent", "CompassAndroidSDK/1.7.2");
        y_2 requestToProceed = builder.b();
        return chainImpl.c(requestToProceed);
    }
}
