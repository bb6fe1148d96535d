// Stand-in for android-browser-helper (Trusted Web Activity launching; not served here in a form the app
// can call: it uses the members of an older, minified build).
// g_2 launches Trusted Web Activities; a_2 is how it opens a page when no browser can host one.
package t8;

import android.content.Context;

public final class g_2 {
    private g_2() {
    }

    public interface a_2 {
        void b(Context context, q.f request, String packageName, Runnable onLaunched);
    }
}
