/*
 * Drains the user-agent sets stored per day and turns them into one compact header string. Under
 * the controller's lock it reads every "user-agents-<date>" preference, inverts it into a map from
 * each agent to the dates it was seen, and removes each key it read. The map becomes JSON with a
 * "heartbeats" array and version "2", which is gzipped and base64-encoded.
 */
package app.heartbeat;

import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

/** Builds the heartbeat header from the stored user agents and clears them: gzipped JSON in base64. */
public final class HeaderTask implements Callable<String> {
    public final HeartBeatController controller;
    public final int mode;

    public HeaderTask(HeartBeatController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public final String call() throws Exception {
        Map<String, JSONArray> datesByAgent = new HashMap<>();
        // Any other block that locks the controller sees the agent keys either all present or all
        // removed.
        synchronized (controller) {
            SharedPreferences preferences = controller.storage.get().preferences;
            SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                String key = entry.getKey();
                // Other keys, such as "last-used-date" or "used-dates", are skipped and stay
                // stored.
                if (!key.startsWith("user-agents-") || !(entry.getValue() instanceof java.util.Set)) {
                    continue;
                }
                for (Object agent : (java.util.Set<?>) entry.getValue()) {
                    JSONArray dates = datesByAgent.get(agent.toString());
                    if (dates == null) {
                        dates = new JSONArray();
                        datesByAgent.put(agent.toString(), dates);
                    }
                    // The date is the key minus its prefix, so an agent seen on two days ends up
                    // with both dates in its array.
                    dates.put(key.substring("user-agents-".length()));
                }
                editor.remove(key);
            }
            // commit writes synchronously, so the keys are gone from storage before the header is
            // built.
            editor.commit();
        }
        JSONArray heartbeats = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : datesByAgent.entrySet()) {
            heartbeats.put(new JSONObject().put("agent", entry.getKey()).put("dates", entry.getValue()));
        }
        JSONObject json = new JSONObject().put("heartbeats", heartbeats).put("version", "2");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.toString().getBytes("UTF-8"));
        }
        // URL_SAFE uses - and _ instead of + and /, and NO_WRAP with NO_PADDING leave no line
        // breaks or trailing = signs.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }
}
