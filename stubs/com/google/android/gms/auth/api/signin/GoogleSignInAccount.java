// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A signed-in account: c id, e email, f display name, g photo, l given and m family name, i expiry in seconds.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    public String c;
    public String e;
    public String f;
    public Uri g;
    public long i;
    public String l;
    public String m;
}
