/*
 * A network interceptor that rebuilds every outgoing request with a fixed User-Agent header and
 * passes it down the chain.
 */
package compass.sdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.http.RealInterceptorChain;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Any chain that is not a RealInterceptorChain throws ClassCastException here.
        RealInterceptorChain chainImpl = (RealInterceptorChain) chain;
        Request request = chainImpl.request();
        Request.Builder builder = request.newBuilder();
        // header replaces any existing User-Agent value instead of adding a second one.
        builder.header("User-Agent", "CompassAndroidSDK/1.7.2");
        Request requestToProceed = builder.build();
        return chainImpl.proceed(requestToProceed);
    }
}
