// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// The callbacks a built client reports its connection to.
package g6;

import com.google.android.gms.common.ConnectionResult;

public final class b2_2 implements com.google.android.gms.common.api.c_2.b_2, com.google.android.gms.common.api.c_2.c_3 {
    public final com.google.android.gms.common.api.a_2<?> a;
    public final boolean b;
    public ConnectionResult failure;

    public b2_2(com.google.android.gms.common.api.a_2<?> api, boolean optional) {
        this.a = api;
        this.b = optional;
    }

    @Override
    public void j(ConnectionResult result) {
        failure = result;
    }
}
