package analytics.breadcrumbs;

import android.os.Bundle;

import config.Config;

import analytics.breadcrumbs.api.BreadcrumbReceiver;
import analytics.breadcrumbs.api.BreadcrumbReceiverRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Breadcrumb Bridge for Firebase Analytics.
 * Serializes Firebase Analytics events into the breadcrumb format and delivers them to the
 * {@link BreadcrumbReceiver} registered via the {@link BreadcrumbReceiverRegistry} interface.
 */
public final class FirebaseBreadcrumbBridge implements AnalyticsEventListener, BreadcrumbReceiverRegistry {

    /**
     * Reference to the receiver to which this bridge delivers serialized breadcrumbs.
     */
    public BreadcrumbReceiver receiver;

    /**
     * Serializes Firebase Analytics event into a breadcrumb format.
     * @param eventName Firebase Analytics event's name.
     * @param eventParams Firebase Analytics event's parameters.
     * @return Firebase Analytics event in a breadcrumb format.
     */
    public static String eventToJson(String eventName, Bundle eventParams) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        for (String key : eventParams.keySet()) {
            // eventParams must not be null. Each Bundle value goes in under its own key, and a
            // null value leaves no entry.
            params.put(key, eventParams.get(key));
        }
        jsonObject.put("name", eventName);
        jsonObject.put("parameters", params);
        return jsonObject.toString();
    }

    /**
     * Records an analytics event as a breadcrumb. If the receiver hasn't been registered yet,
     * no recording is performed.
     *
     * @param eventName Firebase Analytics event's name.
     * @param eventParams Firebase Analytics event's parameters.
     */
    @Override
    public void onEvent(String eventName, Bundle eventParams) {
        // Reads the field once, so the null check and the record call use the same receiver even
        // if setReceiver replaces it in between.
        BreadcrumbReceiver receiver = this.receiver;
        if (receiver != null) {
            try {
                // For event "login" with method=email, this gives
                // $A$:{"name":"login","parameters":{"method":"email"}}.
                String breadcrumb = "$A$:" + eventToJson(eventName, eventParams);
                receiver.record(breadcrumb);
            } catch (JSONException e) {
                // A failed event is dropped, not retried or rethrown. The exception itself is not
                // passed to the logger.
                Config.logger.error("Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Registers {@link #receiver} instance which will be used to record breadcrumbs generated
     * and collected by this bridge.
     * @param receiver Receiving breadcrumb registry to bridge collected Firebase Analytics events
     * to.
     */
    @Override
    public void setReceiver(BreadcrumbReceiver receiver) {
        // Replaces any earlier receiver. Passing null makes onEvent skip recording.
        this.receiver = receiver;
        Config.logger.info("Registered Firebase Analytics event receiver for breadcrumbs");
    }
}
