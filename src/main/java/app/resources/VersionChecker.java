/*
 * Holds what a resource version check needs and starts that check on demand. The constructor
 * writes the current versionName under LAST_TIME_CHECKED_VERSION in the
 * resource_url_downloader_settings preferences, unless tp.i_2.a returns true for the saved and
 * current values. checkLatestVersion hands any previous subscription to ko.b_2.dispose. It then
 * wraps a ResourceLoader for this checker in oo.c_2 and keeps what u(cp.a_2.c).s(...) returns as
 * the new subscription.
 */
package app.resources;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;

import app.core.ServiceRepository;
import assets.ResourceLoader;

import config.ReadingHistory;

public final class VersionChecker {
            /**
             * Null until the first checkLatestVersion call, which replaces it each time.
             */
            public no.f subscription;
            public final Context context;
            public final String tag;
            public final SharedPreferences prefs;
            public final ServiceRepository serviceManager;

            public final void checkLatestVersion() {
                        no.f current = this.subscription;
                        if (current != null) {
                                    ko.b_2.dispose(current);
                        }

                        ResourceLoader task = new ResourceLoader(this, false);
                        this.subscription = (no.f)(new oo.c_2(task)).u(cp.a_2.c).s(LaunchTask.MODE_NOOP, new CallbackDispatcher(this, 10));
            }

            public VersionChecker(Context context, ReadingHistory info, ServiceRepository serviceManager) {
                        this.context = context;
                        this.tag = VersionChecker.class.getSimpleName();
                        SharedPreferences sharedPreferences = context.getSharedPreferences("resource_url_downloader_settings", Context.MODE_PRIVATE);
                        this.prefs = sharedPreferences;
                        this.serviceManager = serviceManager;
                        String version = info.versionName;
                        String lastChecked = this.prefs.getString("LAST_TIME_CHECKED_VERSION", "");
                        if (!tp.i_2.a(lastChecked, version)) {
                                    this.prefs.edit().putString("LAST_TIME_CHECKED_VERSION", version).apply();
                        }
            }
}
