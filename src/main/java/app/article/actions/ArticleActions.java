/*
 * Static helpers that turn an article, a page set or a set of issue pages into a direct link
 * through RxJava Singles, then open or share it. createBookmarkSource is the shared source: it
 * picks one request path, moves delivery to the main thread, shows a progress indicator and passes
 * errors to a ResultConsumer. openArticleOrIssue and openArticle subscribe to that source and
 * return the subscriber so the caller can dispose it. handleDeepLink parses deep-link JSON and
 * routes it to a page set, a comment, a share or an open. shareArticleOrIssue builds the
 * plain-text share chooser, and logReadEvent records a share event.
 */
package app.article.actions;

import app.navigation.Navigator.ShareContentType;
import app.navigation2.AppNavigator;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.api.ArticleReportApi;
import app.api.PageSetApi;
import app.api.ResponseMapper;

import app.core.locator.AppContainer;

import au.com.pacificmags.digital.diabeticliving.R;

import app.dispatch.CallbackDispatcher2;
import app.dispatch.ValueCallbackDispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import comments.CommentResultConsumer;

import app.callbacks3.MixedEventConsumer;
import consumers.ResultConsumer;

import app.config.DispatchingConsumer;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

import json.JsonHelper;

import lambdas.DefaultCallbacks;

import app.library.LibraryItem;

import logging.Logger;

import app.article2.Article;
import app.article2.Issue;


import app.options.ArticleOptions;

import app.article.parse.ArticleParser;

import progress.ProgressTransformer;

import app.model.newspaper.Publication;
import publications.ServiceRequestFunction;


import schedulers.SchedulerProvider;

import share.ShareIntentBuilder;

public final class ArticleActions {
    /**
     * Share the article or whole issue, depending on the arguments, through its direct link
     */
    public static Disposable openArticleOrIssue(Activity context, Service service, Article article, Issue issue, Set<Integer> pageNumbers) {
        // No page-set options are passed, so only the article branch or the issue branch of
        // createBookmarkSource can apply, and pageNumbers matters only in the issue branch.
        io.reactivex.Single<String> bookmarkMS = createBookmarkSource(context, service, article, issue, null, pageNumbers);
        // The subscriber is returned as the Disposable, so disposing it cancels the link request.
        no.g_2<String> subscriberObserver = new no.g_2<>(new DualCallback(context, article, issue, 0),
                DefaultCallbacks.ON_ERROR);
        bookmarkMS.subscribe(subscriberObserver);
        return subscriberObserver;
    }

    /**
     * Open page set
     */
    public static Disposable openPageSet(Activity context, ArticleOptions options) {
        // observeOn comes after compose, so DispatchingConsumer receives the loaded page set on
        // the main thread.
        io.reactivex.Single bookmarkMS = PageSetApi.loadPageSet(options.service, options.id)
                .compose(new ProgressTransformer<>(context))
                .observeOn(SchedulerProvider.mainThread());
        no.g_2 subscriberObserver = new no.g_2<>(new DispatchingConsumer(context, options, 3),
                MixedEventConsumer.LOG_PLAIN_H);
        bookmarkMS.subscribe(subscriberObserver);
        return subscriberObserver;
    }

    /**
     * The branches are checked in a fixed order: article, then pageSetOptions, then an issue that
     * has a newspaper, then an empty fallback. For example, with no article or options, an issue
     * whose layout has no page set for pages {3} takes the create path.
     */
    public static io.reactivex.Single<String> createBookmarkSource(Activity context, Service service, Article article, Issue issue, ArticleOptions pageSetOptions, Set<Integer> pageNumbers) {
        io.reactivex.Single bookmarkMS;

        if (article != null) {
            // The article's first name goes into the path, giving v1/articles/<name>/directlink/.
            bookmarkMS = new ApiRequest(service, String.format("v1/articles/%s/directlink/", article.getFirstName())).execute()
                    .map(ResponseMapper.EXTRACT_URL);
        } else if (pageSetOptions != null) {
            bookmarkMS = PageSetApi.getDirectLink(pageSetOptions.id, service)
                    .map(ResponseMapper.EXTRACT_URL);
        } else if (issue != null && issue.getNewspaper() != null) {
            LibraryItem np = issue.getNewspaper();
            // A page set already listed in the newspaper layout for these pages is reused. A null
            // layout is treated as "not found", so a new page set is created.
            ArticleOptions ps = np.layout != null ? np.layout.findPageSet(pageNumbers) : null;
            if (ps == null) {
                // The new page set is created on the server for this issue and these pages,
                // followed by a second request through ServiceRequestFunction. The extracted URL
                // is then mapped through CallbackDispatcher2 together with the newspaper.
                bookmarkMS = PageSetApi.createPageSet(service, issue.getId(), pageNumbers)
                        .flatMap(new ServiceRequestFunction(service, 1))
                        .map(ResponseMapper.EXTRACT_URL)
                        .map(new CallbackDispatcher2(np, 4));
            } else {
                bookmarkMS = PageSetApi.getDirectLink(ps.id, service)
                        .map(ResponseMapper.EXTRACT_URL);
            }
        } else {
            // With nothing to link, the Single emits an empty string, so subscribers get a value
            // rather than an error.
            bookmarkMS = io.reactivex.Single.just("");
        }

        // Every branch shares this tail. doOnError runs the ResultConsumer but does not swallow
        // the error, so the subscriber's error handler still fires.
        return bookmarkMS
                .observeOn(SchedulerProvider.mainThread())
                .compose(new ProgressTransformer<>(context, R.string.creating_bookmark))
                .doOnError(new ResultConsumer(context, 16));
    }

    /**
     * The article takes precedence and logs its slug. For an issue, the publication's effective
     * cid is logged when the repository finds one, otherwise the issue's raw cid. If both are
     * null, nothing is logged.
     */
    public static void logReadEvent(Article article, Issue issue) {
        if (article != null) {
            AppContainer.getInstance().analytics.logShare(ShareContentType.Article, article.getSlug());
        } else if (issue != null) {
            Publication publication = AppContainer.getInstance().getPublicationsRepository().findByCid(null, issue.getCid());
            if (publication != null) {
                AppContainer.getInstance().analytics.logShare(ShareContentType.Issue, publication.getEffectiveCid());
            } else {
                AppContainer.getInstance().analytics.logShare(ShareContentType.Issue, issue.getCid());
            }
        }
    }

    public static void shareArticleOrIssue(Activity context, Article article, Issue issue, String url) {
        String title;
        // The subject is the article title text, or an empty string if there is none. For an issue
        // it is the issue title followed by its date as abbreviated month, day and four-digit
        // year. With neither, it is the URL itself.
        if (article != null) {
            title = article.getTitle(true) != null ? article.getTitle(true).text : "";
        } else if (issue != null) {
            DateFormat df = new SimpleDateFormat("MMM d yyyy", Locale.getDefault());
            title = String.format("%s %s", issue.getTitle(), df.format(issue.getDate()));
        } else {
            title = url;
        }

        // Falling back to the article's own issue means the issue header below is still added when
        // only an article was given.
        if (article != null && issue == null) {
            issue = article.issue;
        }

        // The header is the issue title, a space, the date in the date_format_1 pattern, then a
        // blank line. For example, url "L" with title "T" and date "D" becomes "T D\n\nL".
        String issueText = issue != null ? issue.getTitle() + " " +
                issue.formatDate(context.getString(R.string.date_format_1), Locale.getDefault()) + "\n\n"
                : "";
        url = issueText + url;

        // Sends a plain-text chooser with the combined text as EXTRA_TEXT and the title as
        // SUBJECT.
        ShareIntentBuilder builder = new ShareIntentBuilder(context);
        builder.intent.putExtra("android.intent.extra.TEXT", (CharSequence) url);
        builder.intent.putExtra("android.intent.extra.SUBJECT", title);
        builder.intent.setType("text/plain");
        builder.chooserTitle = context.getString(R.string.system_sharing);
        builder.startChooser();
    }

    public static Disposable openArticle(Activity context, Service service, Article article) {
        // article must be non-null, because article.issue is read here before any check.
        io.reactivex.Single<String> bookmarkMS = createBookmarkSource(context, service, article, article.issue, null, null);
        no.g_2<String> subscriberObserver = new no.g_2<>(new ValueCallbackDispatcher(article, context, 5),
                DefaultCallbacks.ON_ERROR);
        bookmarkMS.subscribe(subscriberObserver);
        return subscriberObserver;
    }

    /**
     * Analyze DeepLinking JSON and dispatch to the internal appropriate routine
     */
    @SuppressLint("CheckResult")
    public static void handleDeepLink(Activity context, Service service, String json) {
        // With guest access off and no authorized service, the user is sent to sign-in and the
        // JSON is never parsed.
        if (!AppContainer.getInstance().getConfig().features.guestAccess && (service == null || !service.isAuthorized())) {
            AppContainer.getInstance().getNavigator().openSignIn(AppNavigator.findRouter(context));
            return;
        }

        // json must hold a JSON object. Gson throws on malformed input or a non-object root, and
        // nothing here catches that.
        JsonObject jo = new JsonParser().parse(json).getAsJsonObject();
        Article article = null;
        int page = 1;
        Issue issue = null;

        // A parse failure is only logged. article stays null and handling goes on to the issue
        // fields.
        if (jo.get("article") != null && !jo.get("article").isJsonNull()) {
            try {
                article = ArticleParser.parseArticle(jo.getAsJsonObject("article"));
            } catch (Throwable e) {
                Logger.error(e);
            }
        } else if (jo.get("pageSet") != null && !jo.get("pageSet").isJsonNull()) {
            try {
                // On success the page set is opened and the method returns. A missing or malformed
                // id is logged, and control falls through to the issue handling.
                JsonObject pageSet = jo.get("pageSet").getAsJsonObject();
                ArticleOptions opt = new ArticleOptions(pageSet.get("id").getAsString(), service);
                openPageSet(context, opt);
                return;
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        // An issue object gives the Issue plus a page from "page" or "Page". An issue string is a
        // cid whose first four characters select the publication title. A cid shorter than four
        // characters makes substring throw.
        JsonElement issueElem = jo.get("issue");
        if (issueElem != null && !issueElem.isJsonNull()) {
            if (issueElem.isJsonObject()) {
                JsonObject o = issueElem.getAsJsonObject();
                issue = Issue.fromJson(o);
                if (o.has("page"))
                    page = o.get("page").getAsInt();
                else if (o.has("Page"))
                    page = o.get("Page").getAsInt();
            } else if (issueElem.isJsonPrimitive()) {
                String issueCid = issueElem.getAsString();
                Publication pub = AppContainer.getInstance().getPublicationsRepository().findByCid(null, issueCid.substring(0, 4));
                String title = pub != null ? pub.title : "";
                issue = new Issue(issueCid, title);
            }
        }

        // A top-level page overrides any page read from the issue object. The default stays 1.
        if (jo.has("page") && jo.get("page").isJsonPrimitive()) {
            page = jo.get("page").getAsInt();
        }

        // A comment object takes over the whole request. The comment is fetched by the
        // article.ArticleId and comment.commentKey paths and handed with the full JSON to
        // CommentResultConsumer, and nothing is opened or shared.
        if (jo.has("comment") && jo.get("comment").isJsonObject()) {
            io.reactivex.Single bookmarkMS = ArticleReportApi.getComment(service, JsonHelper.getValueAtPath(jo, "article.ArticleId"),
                    JsonHelper.getValueAtPath(jo, "comment.commentKey"));

            bookmarkMS.subscribe(new no.g_2<>(new CommentResultConsumer(context, jo, 2),
                    DefaultCallbacks.ON_ERROR));
            return;
        }

        // A given link is shared as is, with no network request. Otherwise a link is created for
        // the single page held in PageNumberSet.
        if (jo.has("link")) {
            shareArticleOrIssue(context, article, issue, jo.getAsJsonPrimitive("link").getAsString());
            logReadEvent(article, issue);
        } else {
            openArticleOrIssue(context, service, article, issue, new PageNumberSet(page));
        }
    }

    /**
     * Share plain text
     */
    public static void shareText(Activity context, String url) {
        // Same chooser as shareArticleOrIssue, but the text is sent unchanged and the subject is
        // empty.
        ShareIntentBuilder builder = new ShareIntentBuilder(context);
        builder.intent.putExtra("android.intent.extra.TEXT", (CharSequence) url);
        builder.intent.putExtra("android.intent.extra.SUBJECT", "");
        builder.intent.setType("text/plain");
        builder.chooserTitle = context.getString(R.string.system_sharing);
        builder.startChooser();
    }
}
