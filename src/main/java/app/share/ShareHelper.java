package app.share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares the app itself: its name and store link go to the system share sheet.
 */
public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    /** The subscriptions are the caller's; the share sheet starts at once, so none is added. */
    public final void share(Context context, io.a_2 disposables) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, appName)
                .putExtra(Intent.EXTRA_TEXT, appName + "\n" + link);
        Intent chooser = Intent.createChooser(send, appName);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
