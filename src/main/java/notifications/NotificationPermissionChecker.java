/*
 * Decides whether to ask for notification permission from a saved preference and the
 * POST_NOTIFICATIONS grant state.
 */
package notifications;

import app.notifications.NotificationPermissions;

import tp.Intrinsics;

import settings.UserSettings;

public final class NotificationPermissionChecker {
    public final NotificationPermissions permissionHelper;
    public final UserSettings userSettings;

    public NotificationPermissionChecker(UserSettings userSettings2, NotificationPermissions notificationPermissions) {
        Intrinsics.checkNotNullParameter(userSettings2, "userSettings");
        Intrinsics.checkNotNullParameter(notificationPermissions, "permissionHelperWrapper");
        this.userSettings = userSettings2;
        this.permissionHelper = notificationPermissions;
    }

    public final boolean shouldRequestNotifications() {
        // Defaults to true when never saved, so a fresh install asks as long as the permission is
        // missing.
        boolean requestEnabled = this.userSettings.sharedPreferences.getBoolean("show_notifications_request", true);
        boolean permissionMissing = !this.permissionHelper.hasPermission("android.permission.POST_NOTIFICATIONS");
        // A disabled preference or an already granted permission each suppress the request.
        return requestEnabled && permissionMissing;
    }
}
