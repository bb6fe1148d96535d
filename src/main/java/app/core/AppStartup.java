/*
 * Performs startup work once the AppContainer is ready: it tags the logger with the app name and
 * logs the build's version name, enables WebView cookies including file-scheme ones, posts a cache
 * cleanup to run 10 seconds later, and creates the notification channels. Only the cookie calls
 * are guarded, so a Throwable there is logged and startup carries on.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.locator.AppContainer;
import logging.Logger;
import app.tasks.TaskExecutor;

public final class AppStartup {

    public static final void onAppStart(final AppContainer instance) {

        String message = "Started version " + instance.buildInfo.versionName;
        Logger.tree.setTag(instance.context.getString(R.string.app_name));
        Logger.tree.info(message);
        try {
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        } catch (Throwable t) {
            Logger.tree.error(t);
        }
        Handler handler = tp.h_2.K();
        // The handler only waits 10000 ms; the cleanup itself is handed to TaskExecutor, so the
        // posted runnable does no file work of its own.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {

                TaskExecutor.execute(new CacheCleanupTask());
            }
        }, 10000);
        NotificationHelper.Companion notificationChannels = NotificationHelper.Companion;
        Context context = instance.context;
        notificationChannels.createNotificationChannels(context);
    }
}
