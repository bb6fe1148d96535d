/*
 * Completes at once when there is no preferred service, or when force is off and the last load was
 * under a day ago. Otherwise it fetches the "resources" list, moves each known resource's url to
 * the front of its type's queue, and saves the time and the urls in one edit.
 */
package assets;

import android.content.SharedPreferences;

import app.resources.OnlineResourceType;
import app.resources.VersionChecker;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import json.JsonHelper;

/**
 * Asks the service where the app's online resources (online view, book services, log upload...)
 * live now and queues each url on its resource type; the url is also saved for the next start.
 * Without force, the question is asked once a day.
 */
public final class ResourceLoader implements io.reactivex.CompletableOnSubscribe {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public final VersionChecker checker;
    public final boolean force;

    public ResourceLoader(VersionChecker checker, boolean force) {
        this.checker = checker;
        this.force = force;
    }

    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) {
        SharedPreferences prefs = checker.prefs;
        long now = System.currentTimeMillis();
        Service service = checker.serviceManager.getPreferredService();
        // && binds tighter than ||, so force only skips the age check and a missing service always
        // stops. With the last load 10 hours ago, 36,000,000 < 86,400,000 and nothing is asked;
        // with no stored time, now − 0 passes.
        if (service == null || !force && now - prefs.getLong("LAST_TIME_LOADED", 0L) < DAY_MILLIS) {
            emitter.onComplete();
            return;
        }
        try {
            JsonElement answer = new ApiRequest(service, "resources").run("GET");
            JsonArray items = answer.isJsonArray() ? answer.getAsJsonArray() : JsonHelper.getArray(answer, "items");
            // The time is written only on the success path, so a failed request leaves the old
            // time in place and the next call asks again.
            SharedPreferences.Editor editor = prefs.edit().putLong("LAST_TIME_LOADED", now);
            if (items != null) {
                for (JsonElement item : items) {
                    String key = JsonHelper.getString(item, null, "key", "Key");
                    String url = JsonHelper.getString(item, null, "url", "Url");
                    OnlineResourceType type = key != null ? OnlineResourceType.REGISTRY.get(key) : null;
                    if (type == null || url == null) continue;
                    // Removing before inserting at 0 leaves one copy of the url in this queue, at
                    // the front; the lock keeps other users of the queue from seeing it half
                    // changed.
                    synchronized (type.queue) {
                        type.queue.remove(url);
                        type.queue.add(0, url);
                    }
                    type.savedUrl = url;
                    // The url is stored under its own resource key, next to LAST_TIME_LOADED, so
                    // the next start can read it back.
                    editor.putString(key, url);
                }
            }
            editor.apply();
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
