package app.tracking;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.spoor.SpoorTracker;

/**
 * Builds one measurement event off the main thread: the page type and content id the screen
 * reports (mode 1 is a page view), stamped with the session's device id and service name.
 */
public final class TrackEventTask implements Callable<Map<String, String>> {
    public final String pageType;
    public final String contentId;
    public final int mode;

    public TrackEventTask(String pageType, String contentId, int mode) {
        this.pageType = pageType;
        this.contentId = contentId;
        this.mode = mode;
    }

    @Override
    public Map<String, String> call() {
        SpoorTracker tracker = SpoorTracker.instance;
        if (tracker == null) {
            throw new IllegalStateException("Spoor is not initialized");
        }
        Map<String, String> event = new LinkedHashMap<>();
        event.put("action", mode == 1 ? "view" : "event");
        event.put("category", pageType);
        if (contentId != null) {
            event.put("id", contentId);
        }
        event.put("device_id", tracker.deviceId);
        event.put("service", tracker.serviceName);
        mu.a_2.a.g("Spoor event %s", event);
        return event;
    }
}
