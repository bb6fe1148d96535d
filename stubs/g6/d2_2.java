// Stand-in for Play In-App Update (Play Core; not served here in a form the app can call: it uses the members
// of an older, minified build). The app context the update component is built with.
package g6;

import android.content.Context;

public final class d2_2 {
    public final Context a;

    public d2_2(Context context, int kind) {
        this.a = context;
    }
}
