// Stand-in for the Auth0 Android SDK (not served here in a form the app can call: it uses the members of an
// older, minified build). Sign-in with Auth0 is a plain stand-in: the browser sign-in never completes here.
// The activity that opens the sign-in page in a browser. There is no Auth0 service here: the page is not
// opened and the sign-in stays unanswered, as when the user leaves the browser; lastAuthorizeUri keeps
// the page asked for.
package com.auth0.android.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

public class AuthenticationActivity extends Activity {
    public static Uri lastAuthorizeUri;

    public static void authenticateUsingBrowser(Context context, Uri authorizeUri, boolean launchAsTwa, Object browserOptions) {
        lastAuthorizeUri = authorizeUri;
    }

    /** Sign-in asked for a result: as above, it stays unanswered, so the caller gets no result. */
    public static void launchForResult(Activity activity, int requestCode) {
    }
}
