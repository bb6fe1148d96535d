package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import au.com.pacificmags.digital.diabeticliving.R;

/** Fragment transition styles and runtime permission helpers. */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** A screen pushed onto the router slides in from the side. */
    public static void styleTransaction(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /** A screen shown over the current one slides up, and down when it closes. */
    public static void styleOverlayTransaction(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.slide_up_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_down_out);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission) {
        if (!isPermissionGranted(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }
    }
}
