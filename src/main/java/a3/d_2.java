package a3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Small AndroidX helpers under the short names the files call. */
public final class d_2 {
    private d_2() {
    }

    /** Whether the permission is granted. */
    public static boolean e0(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user for the permission. */
    public static void q(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
    }

    /** Whether the text is neither null nor empty. */
    public static boolean q0(String text) {
        return text != null && text.length() > 0;
    }

    /** AppCompatDelegate.setCompatVectorFromResourcesEnabled */
    public static void V(boolean enabled) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
    }

    /** The web address of a Twitter user's profile. */
    public static String W(String screenName) {
        return "https://twitter.com/" + screenName;
    }

    /** Starts the activity; false when no activity can take the intent. */
    public static boolean K0(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
