/*
 * Rewrites each request passing through the OkHttp chain before sending it on.
 */
package app.interceptors;

import java.io.IOException;

import config.ReadingHistory;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Signs each online-service request with the device account of the reading history and the app's user agent. */
public final class AuthInterceptor implements Interceptor {
    public final ReadingHistory readingHistory;

    public AuthInterceptor(ReadingHistory readingHistory) {
        this.readingHistory = readingHistory;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header replaces any User-Agent already set on the request.
        Request.Builder builder = chain.request().newBuilder().header("User-Agent", readingHistory.userAgent);
        // Both values are needed; if either is null, the request goes out without an Authorization
        // header.
        if (readingHistory.userName != null && readingHistory.password != null) {
            builder.header("Authorization", Credentials.basic(readingHistory.userName, readingHistory.password));
        }
        return chain.proceed(builder.build());
    }
}
