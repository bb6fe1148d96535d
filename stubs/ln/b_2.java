// Stand-in for the Twitter Kit SDK (not served here; sign-in with Twitter is a plain stand-in that reports a
// cancelled sign-in). Keeps the activity lifecycle callbacks Twitter Kit registers on the Application;
// a is null when the context does not lead to an Application.
package ln;

import android.app.Application;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class b_2 {
    public final a_2 a;

    public b_2(Context context) {
        Context app = context.getApplicationContext();
        a = app instanceof Application ? new a_2((Application) app) : null;
    }

    /** The Application (b) and the callbacks registered on it (a), kept for later removal. */
    public static final class a_2 {
        public final Set<Application.ActivityLifecycleCallbacks> a = new HashSet<>();
        public final Application b;

        public a_2(Application application) {
            b = application;
        }
    }
}
