/*
 * Implements e5_2 by passing every call to backend.b as a newly built w6 object that carries the
 * call's arguments and the backend itself. Methods that return a value also create a fresh q0_2 on
 * each call and pass it into that object. They then read the result back from it, either as a
 * String through h0 or as a bundle through j, which is converted with d1 or walked key by key.
 * Methods returning void hand the object over and return without reading anything back.
 */
package app.settings;

import android.os.BaseBundle;
import android.os.Bundle;

import d7.e5_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import w6.a2_2;
import w6.e1_2;
import w6.f1_2;
import w6.g1_2;
import w6.h1_2;
import w6.k1_2;
import w6.l1_2;
import w6.m1_2;
import w6.n1;
import w6.o1;
import w6.p1_2;
import w6.q0_2;
import w6.s1_2;
import w6.t1_2;

public final class SettingsStore implements e5_2 {
    /**
     * Receives every w6 object built here; x also advances its counter d.
     */
    public final a2_2 backend;

    public SettingsStore(a2_2 backend) {
        this.backend = backend;
    }

    @Override
    public String b() {
        q0_2 log = new q0_2();
        backend.b(new m1_2(backend, log));
        return log.h0(50L);
    }

    @Override
    public String c() {
        q0_2 log = new q0_2();
        backend.b(new o1(backend, log));
        return log.h0(500L);
    }

    @Override
    public String f() {
        q0_2 log = new q0_2();
        backend.b(new n1(backend, log, 0));
        return log.h0(500L);
    }

    @Override
    public String h() {
        q0_2 log = new q0_2();
        backend.b(new l1_2(backend, log));
        return log.h0(500L);
    }

    @Override
    public List i(String space, String listKey) {
        q0_2 log = new q0_2();
        backend.b(new g1_2(backend, space, listKey, log));
        List records = (List) q0_2.d1(log.j(5000L), List.class);
        // A null result becomes an immutable empty list, so callers never get null.
        return records != null ? records : Collections.emptyList();
    }

    @Override
    public Map j(String space, String listKey, boolean includeAdvertsConfig) {
        q0_2 log = new q0_2();
        backend.b(new p1_2(backend, space, listKey, includeAdvertsConfig, log));
        BaseBundle record = log.j(5000L);
        // A null or empty bundle returns an immutable empty map; otherwise the HashMap is sized to
        // the bundle's key count.
        if (record != null && record.size() != 0) {
            Map<String, Object> result = new HashMap<>(record.size());
            for (String k : record.keySet()) {
                // Example: a bundle holding an Integer, a Boolean and a String yields a one-entry
                // map with only the String.
                Object o = record.get(k);
                // only doubles, longs and strings are passed on
                if (o instanceof Double || o instanceof Long || o instanceof String) {
                    result.put(k, o);
                }
            }
            return result;
        }
        return Collections.emptyMap();
    }

    @Override
    public void k(Bundle values) {
        backend.b(new e1_2(backend, values, 0));
    }

    @Override
    public void l(String space, String value, Bundle values) {
        backend.b(new t1_2(backend, space, value, values, true));
    }

    @Override
    public void m(String key) {
        backend.b(new k1_2(backend, key));
    }

    @Override
    public void n(String key, String value, Bundle params) {
        backend.b(new f1_2(backend, key, value, params));
    }

    @Override
    public void o(String key) {
        backend.b(new e1_2(backend, key, 1));
    }

    @Override
    public int p(String key) {
        q0_2 log = new q0_2();
        backend.b(new s1_2(backend, key, log));
        Integer state = (Integer) q0_2.d1(log.j(10000L), Integer.class);
        // A null conversion result falls back to 25.
        return state != null ? state.intValue() : 25;
    }

    @Override
    public long x() {
        q0_2 log = new q0_2();
        backend.b(new h1_2(backend, log, 1));
        // The fallback seeds Random from nanoTime XOR currentTimeMillis and adds the
        // pre-incremented backend.d, so each fallback also raises that shared counter by one.
        Long impl = (Long) q0_2.d1(log.j(500L), Long.class);
        // without an answer in time a local value is generated
        return impl != null ? impl.longValue() : new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong() + ++backend.d;
    }
}
