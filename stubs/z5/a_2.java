// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// The Google sign-in api (a) and its entry points (b).
package z5;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;

public final class a_2 {
    public static final com.google.android.gms.common.api.a_2<GoogleSignInOptions> a = new com.google.android.gms.common.api.a_2<>("Auth.GOOGLE_SIGN_IN_API",
            new com.google.android.gms.common.api.a_2.a_3<b6.g_2, GoogleSignInOptions>() {
                @Override
                public java.util.List<com.google.android.gms.common.api.Scope> a(GoogleSignInOptions options) {
                    return options == null ? new ArrayList<>() : options.k();
                }

                @Override
                public b6.g_2 b(android.content.Context context, android.os.Looper looper, h6.b_2 settings, Object options,
                        com.google.android.gms.common.api.c_2.b_2 callbacks, com.google.android.gms.common.api.c_2.c_3 failedListener) {
                    return new b6.g_2((GoogleSignInOptions) options);
                }
            });
    public static final b6.f b = new b6.f();

    private a_2() {
    }
}
