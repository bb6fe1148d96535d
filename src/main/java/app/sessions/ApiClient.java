// Part of the stand-in for Twitter Kit (not served here): the REST client of one session. Twitter cannot
// be reached from this build, so every request it makes fails with an IOException.
package app.sessions;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

public final class ApiClient {
    public final TwitterSession session;

    public ApiClient(TwitterSession session) {
        this.session = session;
    }

    public <T> T getService(Class<T> type) {
        if (type != AccountService.class) {
            throw new IllegalArgumentException("No Twitter service " + type.getName());
        }
        AccountService service = (includeEntities, skipStatus, includeEmail) -> () -> {
            throw new IOException("Twitter is not reachable for user " + session.userName);
        };
        return type.cast(service);
    }
}
