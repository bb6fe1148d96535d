// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// An api a client can be built for: a its client builder, b its client key, c its name.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import java.util.List;

public final class a_2<O> {
    public final a_3<?, O> a;
    public final Object b = new Object();
    public final String c;

    public a_2(String name, a_3<?, O> builder) {
        this.c = name;
        this.a = builder;
    }

    /** Gives the scopes an api's options ask for. */
    public interface e_2<O> {
        List<Scope> a(O options);
    }

    /** Builds the api's client. */
    public interface a_3<C extends f, O> extends e_2<O> {
        C b(Context context, Looper looper, h6.b_2 settings, Object options, c_2.b_2 callbacks, c_2.c_3 failedListener);
    }

    /** A built client; b() tells whether it must be the only one using the sign-in account. */
    public interface f {
        boolean b();
    }
}
