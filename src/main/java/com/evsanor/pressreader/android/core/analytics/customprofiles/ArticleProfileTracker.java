/*
 * Turns an article or an issue into a stream of Profile values and hands it to a tracking
 * consumer. An article with pageImages is expanded from that list through DispatchingCallback.
 * Otherwise the article falls back to its issue, whose profiles come from
 * ProfileManager.getIssueProfiles, pass through WRAP_LIST and then CallbackDispatcher. The one
 * ProfileManager built in the constructor serves both paths.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.annotation.SuppressLint;
import android.content.Context;

import app.article2.Article;
import app.article2.Issue;
import app.dispatch.CallbackDispatcher2;

import go.o_2;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("CheckResult")
public final class ArticleProfileTracker {
    public final ProfileManager profileManager;

    public ArticleProfileTracker(Context context) {
        this.profileManager = new ProfileManager(context);
    }

    public final void trackArticle(Article article) {
        tp.i_2.f(article, "article");
        profilesForArticle(article)
                .q(new ArticleTrackingConsumer(article, 0), new com.braze.AppCallbacks(mu.a_2.a, 4), lo.a_2.c, lo.a_2.d);
    }

    public final o_2<Profile> profilesForArticle(Article article) {
        Issue issue = article.issue;
        ArrayList pgImgPairs = article.pageImages;
        // pageImages takes priority over the issue, so an article that has it never reaches the
        // issue path, even when its issue is set.
        if (pgImgPairs != null) {
            ProfileManager b = this.profileManager;
            Objects.requireNonNull(b);
            return o_2.k(pgImgPairs)
                    .j(new DispatchingCallback(b, 0));
        }
        // Without an issue or its newspaper there is nothing to look up, so the fixed so.i_2.b
        // value is returned instead.
        if (issue == null || issue.getNewspaper() == null) {
            return (o_2) so.i_2.b;
        }
        return profilesForIssue(issue);
    }

    public final void trackIssue(int reason, Issue issue) {
        tp.i_2.f(issue, "issue");
        // reason is only carried into IssueTrackingConsumer; the profile lookup does not use it.
        profilesForIssue(issue).q(new IssueTrackingConsumer(reason, issue), new CallbackDispatcher2(mu.a_2.a, 8), lo.a_2.c, lo.a_2.d);
    }

    public final o_2<Profile> profilesForIssue(Issue issue) {
        tp.i_2.f(issue, "issue");
        ProfileManager b = profileManager;
        return profileManager.getIssueProfiles(issue)
                .F()
                .j(JsonResultMapper.WRAP_LIST)
                .j(new CallbackDispatcher(b, 0));
    }
}
