// Stand-in for Play In-App Update (Play Core; not served here in a form the app can call: it uses the members
// of an older, minified build). There is no Play Store here: no update is ever available.
// The app update manager: c() what the store says of an update, d(...) and e(...) add and remove an install
// listener, a(...) starts an update flow and completeUpdate() installs a downloaded one (neither happens
// here: no update is available).
package o8;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2 {
    public final List<q8.a_2> listeners = new CopyOnWriteArrayList<>();

    public j7.g_2<a_2> c() {
        j7.h_2<a_2> source = new j7.h_2<>();
        source.d(new a_2(1, null, 0));
        return source.a;
    }

    public void d(q8.a_2 listener) {
        listeners.add(listener);
    }

    public void e(q8.a_2 listener) {
        listeners.remove(listener);
    }

    public boolean a(a_2 info, int type, Activity activity, int requestCode) {
        return false;
    }

    /** Installs a downloaded update; none is ever downloaded here. */
    public void completeUpdate() {
    }
}
