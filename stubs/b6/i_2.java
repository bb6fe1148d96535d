// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A silent sign-in call.
package b6;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public final class i_2 extends com.google.android.gms.common.api.internal.a_2<a6.b_2> {
    public i_2(com.google.android.gms.common.api.c_2 client, Context context, GoogleSignInOptions options) {
        super(client);
    }

    @Override
    public a6.b_2 failed(Status status) {
        return new a6.b_2(null, status);
    }
}
