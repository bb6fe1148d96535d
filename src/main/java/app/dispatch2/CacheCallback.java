/*
 * Receives notice when a page is loaded and when it is updated, each with an attempt number.
 */
package app.dispatch2;


public interface CacheCallback {
    void onPageLoaded(k5.m_2 page, int attempt);

    void onPageUpdated(k5.m_2 page, int attempt, boolean visible);

}
