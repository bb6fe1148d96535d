/*
 * Turns each event into text by filling the profile config's template, then hands that text to the
 * tracker chosen once at construction.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.article2.Article;
import app.article2.Issue;

import java.util.Locale;

/** A loaded custom profile with its tracker made: each event is filled into the profile's template. */
public final class Profile {
    public final AnalyticsConfig config;
    public final AccountDetailsEvent tracker;

    public Profile(AnalyticsConfig config) {
        this.config = config;
        // A type of "ga" in any letter case picks the Google Analytics tracker; any other type, an
        // empty one included, gets the other tracker.
        this.tracker = "ga".equalsIgnoreCase(config.type) ? new GoogleAnalyticsTracker(config) : new CookieUrlPinger();
    }

    public void track(String event, Issue issue, Article article) {
        // Every occurrence of a placeholder is replaced, and a missing value becomes empty:
        // "{event}:{cid}:{article}" for an issue open of cid "abc" gives "issue.open:abc:".
        tracker.track(config.template
                .replace("{event}", event)
                .replace("{cid}", issue != null && issue.getCid() != null ? issue.getCid() : "")
                .replace("{date}", issue != null && issue.date != null ? issue.formatDate("yyyyMMdd", Locale.US) : "")
                .replace("{issue}", issue != null && issue.getId() != null ? issue.getId() : "")
                .replace("{article}", article != null && article.slug != null ? article.slug : ""));
    }
}
