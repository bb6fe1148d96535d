// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A sign-in's result: b its status, c the account (null unless it succeeded).
package a6;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class b_2 {
    public final Status b;
    public final GoogleSignInAccount c;

    public b_2(GoogleSignInAccount account, Status status) {
        this.c = account;
        this.b = status;
    }
}
