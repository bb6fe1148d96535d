/*
 * Records and flushes heartbeat data through a HeartbeatStorage that is fetched with get() at each
 * use. recordHeartBeat runs on the caller's thread. If the storage reports the current time as
 * due, it stores the formatted date under "last-used-date", marks that date and returns GLOBAL;
 * otherwise it returns NONE. flushHeartbeats and getHeartbeatHeader instead queue WorkerTask id 0
 * and HeaderTask on a private executor, and return a Task for the queued work.
 */
package app.heartbeat;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HeartBeatController implements HeartbeatHeaderProvider, HeartbeatInfoProvider {
    public final ia.b_2<HeartbeatStorage> storage;
    public final Executor executor;
    public final ia.b_2<ra.g_2> sdkProvider;
    public final Set<LayoutChangeListener> userAgentProviders;
    public final Context context;
    /**
     * Always 0: it is assigned in the static block and read by HeartbeatThreadFactory.
     */
    public static final int FLAGS;

    static {
        FLAGS = 0;
    }

    public HeartBeatController(Context context, String str, Set<LayoutChangeListener> userAgentProviders, ia.b_2<ra.g_2> sdkProvider) {
        k9.LazyHeartbeatStorage lazyStorage = new k9.LazyHeartbeatStorage(context, str, 1);
        // A core size of 0 with a maximum of 1 and an unbounded queue gives at most one thread, so
        // queued tasks run one at a time in submission order, and that thread ends after 30 idle
        // seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartbeatThreadFactory.INSTANCE);
        this.storage = lazyStorage;
        this.userAgentProviders = userAgentProviders;
        this.executor = executor;
        this.sdkProvider = sdkProvider;
        this.context = context;
    }

    @Override
    public final Task<String> getHeartbeatHeader() {
        // When androidx.core.os.UserManagerCompat.isUserUnlocked(context) is false, the header is an already completed empty string and no
        // task is queued.
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(executor, new HeaderTask(this, 0));
    }

    /**
     * Synchronized on the controller, the same monitor WorkerTask's id 0 job takes, so recording a
     * heartbeat and flushing heartbeats never run at the same time.
     */
    @Override
    public final synchronized HeartbeatType recordHeartBeat() {
        long now = System.currentTimeMillis();
        HeartbeatStorage store = storage.get();
        boolean due;
        synchronized (store) {
            due = store.isDue(now);
        }
        if (due) {
            synchronized (store) {
                String date = store.formatDate(System.currentTimeMillis());
                // commit() writes synchronously, so the date is stored before GLOBAL is returned.
                store.preferences.edit().putString("last-used-date", date).commit();
                store.markDateUsed(date);
            }
            return HeartbeatType.GLOBAL;
        }
        return HeartbeatType.NONE;
    }

    public final Task<Void> flushHeartbeats() {
        // With no user-agent providers, or when androidx.core.os.UserManagerCompat.isUserUnlocked(context) is false, returns an already
        // completed task and queues nothing.
        if (userAgentProviders.size() <= 0) {
            return Tasks.forResult((Void) null);
        }
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(context)) {
            return Tasks.forResult((Void) null);
        }
        return Tasks.call(executor, new WorkerTask(this, 0));
    }
}
