// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// Sign-in options: m the default ones, o the email scope; d account, e server auth code wanted, f force code for refresh token, h server client id.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignInOptions {
    public static final Scope n = new Scope("profile");
    public static final Scope o = new Scope("email");
    public static final Scope p = new Scope("openid");
    public static final GoogleSignInOptions m = new a_2().b().a();

    private final ArrayList<Scope> scopes;
    public final Account d;
    public final boolean e;
    public final boolean f;
    public final String h;

    GoogleSignInOptions(Set<Scope> scopes, Account account, boolean serverAuthCode, boolean forceCodeForRefreshToken,
            String serverClientId) {
        this.scopes = new ArrayList<>(scopes);
        this.d = account;
        this.e = serverAuthCode;
        this.f = forceCodeForRefreshToken;
        this.h = serverClientId;
    }

    /** The scopes asked for. */
    public ArrayList<Scope> k() {
        return new ArrayList<>(scopes);
    }

    /** Builds options. */
    public static final class a_2 {
        public final Set<Scope> a = new HashSet<>();
        private Account account;
        private boolean serverAuthCode;
        private boolean forceCodeForRefreshToken;
        private String serverClientId;

        a_2() {
        }

        public a_2(GoogleSignInOptions options) {
            a.addAll(options.scopes);
            account = options.d;
            serverAuthCode = options.e;
            forceCodeForRefreshToken = options.f;
            serverClientId = options.h;
        }

        a_2 b() {
            a.add(p);
            a.add(n);
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a, account, serverAuthCode, forceCodeForRefreshToken, serverClientId);
        }
    }
}
