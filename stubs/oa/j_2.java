// Stand-in for Firebase Messaging's in-app service connection under its minified name: a hands a
// message intent to the app's own messaging service; its task completes once the intent is sent,
// or fails when the service cannot be started.
package oa;

import android.content.Context;
import android.content.Intent;

public final class j_2 {
    private j_2() {
    }

    public static j7.g_2<Object> a(Context context, Intent intent) {
        j7.h_2<Object> sent = new j7.h_2<>();
        try {
            context.startService(new Intent(intent).setPackage(context.getPackageName()));
            sent.d(null);
        } catch (RuntimeException e) {
            sent.c(e);
        }
        return sent.a;
    }
}
