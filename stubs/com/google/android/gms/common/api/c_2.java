// Stand-in for Google Play services (not served here in a form the app can call: it uses the members of an
// older, minified build); Google sign-in is a plain stand-in that reports a failed or cancelled sign-in.
// A client of Play services apis; b holds every client built.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class c_2 {
    public static final Set<c_2> b = Collections.newSetFromMap(new WeakHashMap<>());

    /** Told when a client connects. */
    public interface b_2 {
    }

    /** Told when a client fails to connect. */
    public interface c_3 {
        void j(ConnectionResult result);
    }

    /** Builds a client: a and b scopes, c and d the calling package and class, e optional apis, g the apis and their options. */
    public static final class a_2 {
        public final Set<Scope> a = new HashSet<>();
        public final Set<Scope> b = new HashSet<>();
        public String c;
        public String d;
        public final Map<com.google.android.gms.common.api.a_2<?>, Object> e = new LinkedHashMap<>();
        public final Context f;
        public final Map<com.google.android.gms.common.api.a_2<?>, Object> g = new LinkedHashMap<>();
        public int h = -1;
        public final Looper i;
        public final GoogleApiAvailability j = GoogleApiAvailability.getInstance();
        public final g7.b_2 k = new g7.b_2();
        public final ArrayList<b_2> l = new ArrayList<>();
        public final ArrayList<c_3> m = new ArrayList<>();

        public a_2(Context context) {
            this.f = context;
            this.i = context.getMainLooper();
            this.c = context.getPackageName();
            this.d = context.getClass().getName();
        }
    }
}
