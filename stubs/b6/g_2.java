// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// The Google sign-in client: H its options.
package b6;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class g_2 implements com.google.android.gms.common.api.a_2.f {
    public final GoogleSignInOptions H;

    public g_2(GoogleSignInOptions options) {
        this.H = options;
    }

    @Override
    public boolean b() {
        return true;
    }
}
