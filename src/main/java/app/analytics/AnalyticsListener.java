/*
 * Declares one no-argument callback, onUpdate, for update notifications.
 */
package app.analytics;

public interface AnalyticsListener {
    void onUpdate();
}
