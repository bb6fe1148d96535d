// Stand-in for Twitter Kit (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled or failed sign-in). The account API: verifyCredentials(...) asks Twitter for the signed-in
// user; c() runs the request.
package com.twitter.sdk.android.core.services;

import java.io.IOException;

public interface AccountService {
    Request<Object> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);

    interface Request<T> {
        T c() throws IOException;
    }
}
