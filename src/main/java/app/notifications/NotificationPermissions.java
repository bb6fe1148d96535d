/*
 * Wraps runtime notification permission handling: requestNotificationPermission asks through a
 * given Activity, while hasPermission checks any permission name against the stored context
 * through ErrorMapper.
 */
package app.notifications;

import utils.ErrorMapper;

import android.app.Activity;
import android.content.Context;

public final class NotificationPermissions {

    public final Context context;

    public NotificationPermissions(Context context) {
        this.context = context;
    }

    public final void requestNotificationPermission(Activity activity) {
        ErrorMapper.requestPermission(activity, "android.permission.POST_NOTIFICATIONS");
    }

    public final boolean hasPermission(String permissionType) {
        return ErrorMapper.isPermissionGranted(context, permissionType);
    }
}
