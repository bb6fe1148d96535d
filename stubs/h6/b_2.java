// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// The settings a client is built with: d the optional apis.
package h6;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Map;
import java.util.Set;

public final class b_2 {
    public final Account a;
    public final Set<Scope> b;
    public final Map<com.google.android.gms.common.api.a_2<?>, Object> d;
    public final String e;
    public final String f;
    public final g7.a_2 g;

    public b_2(Account account, Set<Scope> scopes, Map<com.google.android.gms.common.api.a_2<?>, Object> optionalApis, String packageName,
            String className, g7.a_2 signInOptions) {
        this.a = account;
        this.b = scopes;
        this.d = optionalApis;
        this.e = packageName;
        this.f = className;
        this.g = signInOptions;
    }
}
