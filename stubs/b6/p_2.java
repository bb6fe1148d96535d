// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// The stored sign-in of a context: b the account, c its options (only a test sets them).
package b6;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class p_2 {
    private static p_2 instance;
    public GoogleSignInAccount b;
    public GoogleSignInOptions c;

    private p_2() {
    }

    public static synchronized p_2 a(Context context) {
        if (instance == null) instance = new p_2();
        return instance;
    }
}
