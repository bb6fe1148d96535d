package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.article2.Issue;

/** Reports an issue event to each of the issue's profiles; the reason tells which event. */
public final class IssueTrackingConsumer implements io.reactivex.functions.Consumer<Profile> {
    public final int reason;
    public final Issue issue;

    public IssueTrackingConsumer(int reason, Issue issue) {
        this.reason = reason;
        this.issue = issue;
    }

    @Override
    public void accept(Profile profile) {
        profile.track(reason == 0 ? "issue.open" : "issue.download", issue, null);
    }
}
