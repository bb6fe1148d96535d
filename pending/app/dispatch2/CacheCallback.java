package app.dispatch2;

import app.pages.PageRef;

/**
 * Receives page loaded and page updated events, each with an attempt number.
 */
public interface CacheCallback {
    void onPageLoaded(PageRef page, int attempt);

    void onPageUpdated(PageRef page, int attempt, boolean visible);

}
