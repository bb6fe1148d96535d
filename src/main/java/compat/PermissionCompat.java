package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Permission checks that work on every supported Android version. */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** Whether the app should explain why it needs the permission before asking again. */
    public static boolean shouldShowRequestRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
