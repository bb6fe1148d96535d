// Stand-in for the Auth0 Android SDK (not served here in a form the app can call: it uses the members of an
// older, minified build). Sign-in with Auth0 is a plain stand-in: the browser sign-in never completes here.
// Told the outcome of an Auth0 request: onSuccess(...) its result, b(...) its failure.
package s3;

import com.auth0.android.Auth0Exception;

public interface a_2 {
    void onSuccess(Object result);

    void b(Auth0Exception error);
}
