/*
 * Turns navigation callbacks into screen-view and event hits for a Google Analytics tracker,
 * adding subscription, service and sponsorship dimensions to each hit. The constructor creates the
 * tracker only when tracking is enabled with a non-empty id; otherwise gaTracker stays null and
 * every send does nothing. Screen handlers build a path or a fixed screen name and call sendPath,
 * which sets it under &cd and builds a screen hit; trackEvent builds an event hit. Both then pass
 * through populateScreenHit or populateEventHit, which add the custom dimensions. When the
 * subscription state has not loaded yet, those methods defer the hit by subscribing to the
 * service's subscription stream.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import app.account.ResultConsumer;
import app.api.SubscriptionApi;
import app.article2.Article;
import app.article2.Issue;
import app.article2.Page;
import app.article2.RichText;
import app.core.ServiceRepository;
import app.core.SubscriptionState;
import app.dispatch.ValueCallbackDispatcher;
import app.mirovik.HotspotManager;
import app.model.newspaper.Publication;
import app.navigation.Navigator;
import config.AppConfiguration;
import kotlin.text.StringsKt;
import mirovik.Mirovik;
import app.library.LibraryItem;

import com.google.android.gms.internal.gtm.zzbx;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;

public final class GoogleAnalyticsListener implements Navigator {
    /**
     * Supplies currentState, whose sponsorship fills dimensions 2 and 3 on every hit.
     */
    public final HotspotManager sessionInfo;
    /**
     * Supplies servicesNames for dimension 1; a null value leaves that dimension unset.
     */
    public final ServiceRepository sessionManager;
    /**
     * Null when tracking is disabled, the id is missing or construction failed; every sending path
     * checks it first. It is assigned only in the constructor.
     */
    public x5.f gaTracker;

    public GoogleAnalyticsListener(Context appContext, AppConfiguration appConfig, HotspotManager sessionInfo, ServiceRepository sessionManager) {
        this.sessionInfo = sessionInfo;
        this.sessionManager = sessionManager;
        try {
            AppConfiguration.Tracking config = appConfig.tracking;
            String gaTrackingId = config.trackingId;
            // A null or empty tracking id disables tracking just as enabled being false does.
            if (config.enabled && gaTrackingId != null && gaTrackingId.length() > 0) {
                ArrayList trackers = x5.a_2.h;
                x5.g_2 analytics = zzbx.zzg(appContext).zzc();
                x5.f tracker;
                // Creating the tracker and its first setup call both happen while holding the
                // analytics instance's monitor.
                synchronized (analytics) {
                    tracker = new x5.f(analytics.d, gaTrackingId);
                    tracker.zzW();
                }
                tracker.a = true;
                gaTracker = tracker;
            }
        } catch (Throwable t) {
            // Any Throwable during setup, including an Error, is logged and leaves the listener
            // without a tracker instead of failing construction.
            mu.a_2.a.d(t);
            gaTracker = null;
        }
    }

    /**
     * An article whose issue yields a newspaper is reported as a page view in that paper; any
     * other article is reported as a feed view. Example: section Sports and end page 5 give
     * /newsapp/read/section/Sports/page/5/text followed by the title; a null or blank section
     * drops the section segment. The newspaper branch assumes endPage is non-null.
     */
    @Override
    public final void openArticleReader(Activity context, Article article) {
        Issue issue = article.issue;
        LibraryItem newspaper = issue != null
                ? issue.getNewspaper()
                : null;

        // The title goes into the path through its string form.
        RichText name = article.getTitle(true);
        if (newspaper != null) {
            Page pageFrom = article.endPage;
            int pageNumber = pageFrom.number;
            String section = pageFrom.sectionName;

            String path = "/newsapp/read/section/";
            if (section != null && !StringsKt.isBlank(section)) {
                path += section + "/";
            }
            path += "page/" + pageNumber + "/text" + name;

            sendPath(path);
            // The two-argument trackEvent puts its first argument in the event action, so this
            // sends action Text with label pageView under the Reading category.
            trackEvent("Text", "pageView");
        } else {
            String path = "/newsapp/read/feed/" + name;
            sendPath(path);
            // For feed views the whole path also serves as the event label, under action Feed.
            trackEvent("Feed", path);
        }
    }

    /**
     * A null page yields a null page number and an empty section, giving /newsapp/read/page/null.
     * A page with a non-empty title gets the literal section// segment, so title Front on page 3
     * gives /newsapp/read/section//page/3; the event label is the page number as text.
     */
    @Override
    public final void openTopic(LibraryItem page) {
        Integer pageNumber = page != null ? page.currentPage : null;
        String name = page != null ? page.getTitle() : null;
        String section = name == null || name.length() == 0
                ? ""
                : "section//";
        String path = "/newsapp/read/" + section + "page/" + pageNumber;
        sendPath(path);
        trackEvent("Page", String.valueOf(pageNumber));
    }

    @Override
    public final void openCollection(Activity activity, Collection collection) {
        // The path is /newsapp/bookmarks/ followed by the collection id; for example, id 9 gives
        // /newsapp/bookmarks/9.
        String path = android.support.v4.media.b_2.a("/newsapp/bookmarks/").append(collection.id).toString();
        sendPath(path);
    }

    @Override
    public final void showAccountScreen(Activity activity) {
        // Here and in several handlers below, a fixed screen name is sent and the arguments, such
        // as the activity, are not used.
        String path = "screen_explore_publication_details";
        sendPath(path);
    }

    @Override
    public final void selectTab(int number) {}

    @Override
    public final void openSubscriptionPage(Activity activity) {
        String path = "screen_explore_supplement_screen";
        sendPath(path);
    }

    @Override
    public final void openUrl(String text) {}

    @Override
    public final void openHome() {}

    @Override
    public final void dismissDialog() {}

    @Override
    public final void openPaywall(Activity activity) {
        String path = "screen_auth_sign_in";
        sendPath(path);
    }

    @Override
    public final void openReader(String source, String target, Navigator.DownloadTrigger flowType) {}

    @Override
    public final void setOfflineMode(boolean enabled) {}

    @Override
    public final void setNotificationsEnabled(boolean enabled) {}

    @Override
    public final void logPurchase(Navigator.PurchaseItem item, Publication publication) {}

    @Override
    public final void showOnboarding() {}

    @Override
    public final void showLoading() {}

    @Override
    public final void shareLink(String from, String to) {}

    @Override
    public final void openSettings(Activity activity) {
        String path = "/newsapp/downloaded";
        sendPath(path);
    }

    @Override
    public final void openIssue(Publication publication) {}

    @Override
    public final void openCategory(String provider) {
        String path = "/newsapp/authorize/successful";
        sendPath(path);
    }

    @Override
    public final void openSplash(Activity activity) {
        String path = "screen_splash";
        sendPath(path);
    }

    @Override
    public final void setFeatureEnabled(String key, boolean enabled) {}

    @Override
    public final void openArticle(LibraryItem issue) {}

    @Override
    public final void openIssueViewer(Activity context, Publication publication) {
        // This method and openIssueDetails both key the path by getEffectiveCid(), under /listen/
        // here and /order/ there, so a null publication throws before sendPath is reached.
        String path = "/newsapp/listen/" + publication.getEffectiveCid();
        sendPath(path);
    }

    @Override
    public final void openIssueDetails(Activity activity, Publication newspaper) {
        String path = "/newsapp/order/" + newspaper.getEffectiveCid();
        sendPath(path);
    }

    @Override
    public final void openArticleDetails(LibraryItem issue) {}

    @Override
    public final void goBack() {
        String path = "/newsapp/authorize";
        sendPath(path);
    }

    @Override
    public final void openPreferences() {}

    @Override
    public final void openArticleInIssue(Activity context, LibraryItem newspaper) {
        // Uses the CID of the item's issue; openIssueLink builds the same path but ends it in
        // /replica instead of /textview.
        String path = "/newsapp/issue/" + newspaper.getIssue().getCid() + "/textview";
        sendPath(path);
    }

    @Override
    public final void setIssueDownloaded(Publication publication, boolean enabled) {}

    @Override
    public final void trackShare(Navigator.ShareContentType content, String title) {}

    @Override
    public final void openLogin(Activity activity) {
        String path = "screen_welcome";
        sendPath(path);
    }

    @Override
    public final void openSearch() {}

    @Override
    public final void openTabFromSource(Activity activity, String query, Navigator.HomeSection contextName) {
        // Neither part is escaped: value home and query cats give /newsapp/search/home/cats, and a
        // slash inside the query adds path segments.
        String sourceId = contextName.getValue();
        String path = "/newsapp/search/" + sourceId + "/" + query;
        sendPath(path);
    }

    @Override
    public final void closeScreen() {
        String path = "screen_auth_sign_up";
        sendPath(path);
    }

    @Override
    public final void openFeedback() {
        String path = "/newsapp/settings/accounts";
        sendPath(path);
    }

    @Override
    public final void openSection(String section) {
        // Section names are inserted as given, under the capitalised Settings segment.
        String path = "/newsapp/Settings/" + section;
        sendPath(path);
    }

    @Override
    public final void openCampaign(Activity context, String term) {}

    @Override
    public final void startService(String method, Service service) {
        // The path carries only the method name; the service argument is not used.
        String path = "/newsapp/authorize/" + method;
        sendPath(path);
    }

    @Override
    public final void removeIssue(Publication publication) {}

    @Override
    public final void openArticleComments(Article article) {}

    @Override
    public final void openMenu() {}

    @Override
    public final void openPublicationFilter(String source, String title, Article article, Article parent, boolean primary) {}

    @Override
    public final void openSearchResults(String copy) {}

    @Override
    public final void openCouponCode(String content, String medium) {}

    @Override
    public final void showPurchaseOutcome(boolean success, String source, String target, Navigator.DownloadTrigger flowType) {}

    @Override
    public final void openPremiumPage(Activity activity) {
        String path = "screen_home_latest_news";
        sendPath(path);
    }

    @Override
    public final void openArticleLink(Activity context, Article article) {
        // Keyed by the article id under /comments/.
        String path = "/newsapp/comments/" + article.getId();
        sendPath(path);
    }

    @Override
    public final void openExternalLink(Activity context, String source, String term) {}

    @Override
    public final void openWelcome(Activity activity) {
        String path = "screen_expired_free_trial";
        sendPath(path);
    }

    @Override
    public final void openIssueLink(Activity activity, LibraryItem newspaper) {
        String path = "/newsapp/issue/" + newspaper.getIssue().getCid() + "/replica";
        sendPath(path);
    }

    @Override
    public final void openAccount(Activity activity, String cid) {
        // Uses the cid argument directly, so a null cid is appended as the text null.
        String path = "/newsapp/publications/" + cid;
        sendPath(path);
    }

    @Override
    public final void openSubscriptionOptions() {
        String path = "/newsapp/singup";
        sendPath(path);
    }

    @Override
    public final void setPermissionState(Navigator.PermissionStatus action) {}

    @Override
    public final void trackEvent(String origin, String name, String category, String value) {}

    @Override
    public final void openNotifications() {}

    @Override
    public final void reloadContent() {}

    @Override
    public final void trackFunnel(Navigator.ProductFeature card, Navigator.DialogAction action, Navigator.NavigationTab context) {}

    @Override
    public final void trackRevenue(double amount, String currency) {}

    @Override
    public final void openDownloads(Activity activity) {
        String path = "screen_home_latest_issues";
        sendPath(path);
    }

    @Override
    public final void openProfile(Activity activity) {
        String path = "screen_free_trial";
        sendPath(path);
    }

    @Override
    public final void refreshFeed() {}

    /**
     * Sets the screen name under &cd on the tracker, then builds a fresh screen hit with retry
     * false so that it may be deferred. Does nothing without a tracker. Any Throwable raised while
     * sending is logged and swallowed, so the caller never sees it.
     */
    public final void sendPath(String path) {
        try {
            x5.f tracker = gaTracker;
            if (tracker != null) {
                tracker.c("&cd", path);
                populateScreenHit(new x5.d_2(), false);
            }
        } catch (Throwable t) {
            mu.a_2.a.d(t);
        }
    }

    /**
     * With retry false, a current service whose subscriptionState is still null makes this method
     * subscribe the service's subscription stream to a ValueCallbackDispatcher holding this
     * listener and the hit, and send nothing now. With retry true, or when the state is present or
     * there is no service, the dimensions are filled and the hit goes straight to the tracker.
     */
    @SuppressLint("CheckResult")
    public final void populateEventHit(x5.b_2 action, boolean retry) {
        Service service = android.support.v4.media.session.d_2.d();
        if (!retry && service != null && service.subscriptionState == null) {
            // Subscription state not loaded yet: defer the hit to the service stream.
            io.reactivex.Maybe stream = SubscriptionApi.subscriptionStream(service);
            // onErrorComplete turns a failed subscription load into plain completion, so an error
            // delivers no value to the callback.
            io.reactivex.Maybe observed = stream.onErrorComplete();
            ValueCallbackDispatcher callback = new ValueCallbackDispatcher(this, action, 1);
            lo.a_2.m_2 onError = lo.a_2.e;
            observed.subscribe(new qo.b_2<>(callback, onError));
            return;
        }
        // Slot 1 carries the service names, 2 and 3 the sponsored mirovik id and industry, 4 the
        // issue key and 5 the country. A slot whose value is missing is left unset.
        String servicesNames = sessionManager.servicesNames;
        if (servicesNames != null) {
            action.c(1, servicesNames);
        }
        // The service is looked up again rather than reused, so the dimensions reflect the state
        // at send time, which matters when this runs after a deferral.
        Service service2 = android.support.v4.media.session.d_2.d();
        if ((service2 != null ? service2.subscriptionState : null) != null) {
            SubscriptionState status = service2.subscriptionState;
            if (status != null) {
                // Dimension 4 is set whenever the state exists; dimension 5 is set only when
                // getCountry() is non-null.
                action.c(4, formatIssueKey(status));
                String country = status.getCountry();
                if (country != null) {
                    action.c(5, country);
                }
            } else {
                mu.a_2.a_3 log = mu.a_2.a;
                log.o("GA");
                log.c("Status is null");
            }
        }
        Mirovik mirovik = sessionInfo.currentState;
        // Sponsorship dimensions are written only for a sponsored state; currentState must be
        // non-null.
        if (mirovik.isSponsored()) {
            action.c(2, mirovik.mirovikId);
            action.c(3, mirovik.mirovikIndustry);
        }
        x5.f tracker = gaTracker;
        // Hits built while no tracker exists are dropped here.
        if (tracker != null) {
            tracker.b(action.a());
        }
    }

    /**
     * Follows the same flow as populateEventHit but for screen hits; the deferred path uses a
     * ResultConsumer holding this listener and the hit.
     */
    @SuppressLint("CheckResult")
    public final void populateScreenHit(x5.d_2 action, boolean retry) {
        Service service = android.support.v4.media.session.d_2.d();
        if (!retry && service != null && service.subscriptionState == null) {
            // Subscription state not loaded yet: defer the hit to the service stream.
            io.reactivex.Maybe stream = SubscriptionApi.subscriptionStream(service);
            io.reactivex.Maybe observed = stream.onErrorComplete();
            ResultConsumer callback = new ResultConsumer(this, action, 2);
            lo.a_2.m_2 onError = lo.a_2.e;
            observed.subscribe(new qo.b_2<>(callback, onError));
            return;
        }
        String servicesNames = sessionManager.servicesNames;
        if (servicesNames != null) {
            action.c(1, servicesNames);
        }
        Service service2 = android.support.v4.media.session.d_2.d();
        if ((service2 != null ? service2.subscriptionState : null) != null) {
            SubscriptionState status = service2.subscriptionState;
            if (status != null) {
                action.c(4, formatIssueKey(status));
                String country = status.getCountry();
                if (country != null) {
                    action.c(5, country);
                }
            } else {
                mu.a_2.a_3 log = mu.a_2.a;
                log.o("GA");
                log.c("Status is null");
            }
        }
        Mirovik mirovik = sessionInfo.currentState;
        if (mirovik.isSponsored()) {
            action.c(2, mirovik.mirovikId);
            action.c(3, mirovik.mirovikIndustry);
        }
        x5.f tracker = gaTracker;
        if (tracker != null) {
            tracker.b(action.a());
        }
    }

    /**
     * The key is the country code after the \\s pattern step, then a hyphen, then productId. A
     * null countryCode is appended as the text null, so product P with no country code gives
     * null-P.
     */
    public final String formatIssueKey(SubscriptionState status) {
        String countryCode = status.countryCode;
        return new StringBuilder()
                .append(countryCode != null ? new gs.e_2("\\s").c(countryCode, "") : null)
                .append('-')
                .append(status.productId)
                .toString();
    }

    /**
     * Event fields: &ea holds the category argument, &ec is always Reading, &el holds name and &ev
     * is always 0. Nothing is built without a tracker, and failures are logged rather than thrown.
     */
    public final void trackEvent(String category, String name) {
        try {
            if (gaTracker != null) {
                x5.b_2 action = new x5.b_2();
                action.b("&ea", category);
                action.b("&ec", "Reading");
                action.b("&el", name);
                action.b("&ev", Long.toString(0L));
                populateEventHit(action, false);
            }
        } catch (Throwable t) {
            mu.a_2.a.d(t);
        }
    }
}
