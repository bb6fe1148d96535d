// Stand-in for Google Play services' platform version check under its minified name: a tells if the
// device runs Android 8.0 (API 26) or later.
package l6;

import android.os.Build;

public final class e_2 {
    private e_2() {
    }

    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
