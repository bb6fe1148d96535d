/*
 * Runs one of three fixed actions chosen by the kind given at construction, with a shared instance
 * for each kind. Kind 0 loads OnlineResourceType and then clears the WebView cache, using the
 * application context from AppContainer. Kind 1 does nothing. Any other kind calls restore on two
 * members of com.twitter.sdk.android.core.b_2.i and then calls its b(). It may also register
 * activity lifecycle callbacks that wrap a SessionMonitor over that object's session store.
 */
package app.resources;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.twitter.sdk.android.core.TwitterSession;

import java.util.Objects;

import app.core.locator.AppContainer;

public final class CleanupTask implements Runnable {
            /**
             * Kinds 0, 1 and 2 match the switch in run, and any kind other than 0 or 1 takes the
             * last branch.
             */
            public static final CleanupTask CLEAR_CACHE = new CleanupTask(0);
            public static final CleanupTask NOOP = new CleanupTask(1);
            public static final CleanupTask ENABLE_TWITTER = new CleanupTask(2);
            public final int kind;

            @Override
            public final void run() {
                        switch (this.kind) {
                                    case 0:
                                                // Reading the field loads OnlineResourceType before the cache is cleared.
                                                OnlineResourceType onlineViewFiles = OnlineResourceType.ONLINE_VIEW_FILES;
                                                // Passing true to clearCache below also deletes the
                                                // cache's disk files, not only its in-memory
                                                // entries.
                                                Context context = AppContainer.getInstance().context;
                                                (new WebView(context)).clearCache(true);
                                                return;
                                    case 1:
                                                return;
                                    default:
                                                com.twitter.sdk.android.core.b_2 twitter = com.twitter.sdk.android.core.b_2.i;
                                                twitter.a.restore();
                                                twitter.b.restore();
                                                twitter.b();
                                                app.sessions.SessionStore<TwitterSession> sessionManager = twitter.c;
                                                ln.b_2 lifecycleManager = jn.e_2.b().d;
                                                // Throws NullPointerException before the monitor is
                                                // built if the store is missing.
                                                Objects.requireNonNull(sessionManager);
                                                app.monitor.SessionMonitor monitor = new app.monitor.SessionMonitor(sessionManager);
                                                ln.b_2.a_2 lifecycle = lifecycleManager.a;
                                                // When the holder or its Application is null, the
                                                // monitor is built but never registered, and run
                                                // still returns normally.
                                                if (lifecycle != null) {
                                                            Application application = lifecycle.b;
                                                            if (application != null) {
                                                                        // Registers the lifecycle callbacks and remembers them for later removal.
                                                                        ln.a_2 callbacks = new ln.a_2(monitor);
                                                                        application.registerActivityLifecycleCallbacks(callbacks);
                                                                        lifecycle.a.add(callbacks);
                                                            }
                                                }
                                                return;
                        }
            }

            public CleanupTask(int kind) {
                        this.kind = kind;
            }
}
