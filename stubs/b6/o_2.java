// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// Sign-in helpers: a the logger, a(...) the sign-in screen's intent, b(...) the result it gives back.
package b6;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public final class o_2 {
    public static final j6.a_2 a = new j6.a_2("GoogleSignInCommon");

    private o_2() {
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }

    /** The sign-in screen's result; there is no such screen here, so it is cancelled. */
    public static a6.b_2 b(Intent data) {
        return new a6.b_2(null, new Status(12501, "Sign in cancelled"));
    }
}
