/*
 * Implements the navigation interface for the KYM analytics setup, where almost every navigation
 * or tracking call either does nothing or only rejects null arguments through Kotlin's parameter
 * checks. openArticle and openArticleDetails differ: each asks sessionProvider for the KYM
 * analytics config and subscribes to it. The result goes to a DispatchingCallback or a
 * DispatchingConsumer built with branch 0, and failures go to Callbacks.ON_ERROR. For
 * openArticleDetails, the download event is built and sent only after the config arrives, and only
 * if that config enables download tracking.
 */
package app.config;

import android.app.Activity;

import app.article2.Article;
import app.dispatch2.DispatchingCallback;
import app.model.newspaper.Publication;
import app.navigation.Navigator;

import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import defaults.Callbacks;

import app.library.LibraryItem;



import kotlin.jvm.internal.Intrinsics;

/**
 * Navigator used for KYM analytics; only the two library item callbacks do any work,
 * the rest only check their arguments or do nothing.
 */
public final class AnalyticsActionListener implements Navigator {
    /**
     * Source of the KYM analytics config. Both article-opening methods call loadConfig again on
     * every use, and no config is kept in this class.
     */
    public final KymAnalyticsConfigRepository sessionProvider;
    /**
     * None of this class's own methods use it. DispatchingConsumer branch 0 reads it through the
     * listener it captures, then builds and sends the download payload with it.
     */
    public final KymAnalyticsDataService analytics;

    /**
     * Both dependencies are stored as given, with no null check. A null sessionProvider only fails
     * once one of the two article-opening methods runs.
     */
    public AnalyticsActionListener(KymAnalyticsConfigRepository sessionProvider, KymAnalyticsDataService analytics) {
        this.sessionProvider = sessionProvider;
        this.analytics = analytics;
    }

    /**
     * Events passed here are dropped. Nothing reaches the analytics service from this method.
     */
    @Override
    public void trackEvent(String category, String tag, String eventName, String startTime) {
    }

    @Override
    public void setFeatureEnabled(String flag, boolean enabled) {
    }

    /**
     * A null context or article throws at once. Otherwise the call has no effect.
     */
    @Override
    public void openArticleReader(Activity context, Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public void openArticleInIssue(Activity context, LibraryItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public void openArticle(LibraryItem article) {
        // A new config load is subscribed on every call, so opening the same item twice starts two
        // loads.
        io.reactivex.Single sessionConfigSrc = sessionProvider.loadConfig();
        // The item comes first and the listener second here. DispatchingConsumer in
        // openArticleDetails takes the listener first, so the two orders must not be swapped
        // between the classes.
        DispatchingCallback articleOpener = new DispatchingCallback(article, this, 0);
        Callbacks.ErrorHandler onError = Callbacks.ON_ERROR;
        // The config result and any failure are handed to no.g_2 together with the opener and
        // Callbacks.ON_ERROR.
        sessionConfigSrc.subscribe(new no.g_2<>(articleOpener, onError));
    }

    @Override
    public void openIssue(Publication publication) {
    }

    /**
     * Only newspaper is checked, so a null activity is accepted.
     */
    @Override
    public void openIssueDetails(Activity activity, Publication newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    /**
     * Only context is checked, so a null publication is accepted.
     */
    @Override
    public void openIssueViewer(Activity context, Publication publication) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void openCollection(Activity where, Collection where2) {
    }

    /**
     * Only newspaper is checked, so holder may be null.
     */
    @Override
    public void openIssueLink(Activity holder, LibraryItem newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public void openArticleLink(Activity context, Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public void setIssueDownloaded(Publication publication, boolean status) {
    }

    @Override
    public void removeIssue(Publication publication) {
    }

    @Override
    public void setOfflineMode(boolean offline) {
    }

    @Override
    public void reloadContent() {
    }

    @Override
    public void startService(String method, Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
    }

    @Override
    public void logPurchase(PurchaseItem item, Publication publication) {
    }

    @Override
    public void selectTab(int name) {
    }

    @Override
    public void openCampaign(Activity context, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public void openDownloads(Activity where) {
    }

    @Override
    public void openPreferences() {
    }

    @Override
    public void openNotifications() {
    }

    @Override
    public void openMenu() {
    }

    @Override
    public void openSearch() {
    }

    @Override
    public void openFeedback() {
    }

    @Override
    public void openCategory(String serviceId) {
    }

    @Override
    public void openSection(String section) {
        Intrinsics.checkNotNullParameter(section, "section");
    }

    @Override
    public void openTopic(LibraryItem topic) {
    }

    @Override
    public void showOnboarding() {
    }

    @Override
    public void openSettings(Activity holder) {
    }

    @Override
    public void openProfile(Activity loader) {
    }

    @Override
    public void openPublicationFilter(String categoryName, String categoryId, Article category, Article fallback, boolean autoApply) {
    }

    @Override
    public void openArticleDetails(LibraryItem article) {
        // Same config load as openArticle. Here the emitted value goes to DispatchingConsumer
        // branch 0, which casts it to KymAnalyticsConfig and sends a "download" payload for this
        // item only when downloadTrackEnable is true. With tracking off, nothing is sent.
        io.reactivex.Single sessionConfigSrc = sessionProvider.loadConfig();
        // Listener first, item second: branch 0 casts outer to AnalyticsActionListener and
        // captured to LibraryItem. Swapping them throws ClassCastException when the config
        // arrives, not here.
        DispatchingConsumer detailsOpener = new DispatchingConsumer(this, article, 0);
        Callbacks.ErrorHandler onError = Callbacks.ON_ERROR;
        sessionConfigSrc.subscribe(new no.g_2<>(detailsOpener, onError));
    }

    @Override
    public void openArticleComments(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public void openWelcome(Activity welcome) {
    }

    @Override
    public void openHome() {
    }

    @Override
    public void openPaywall(Activity activity) {
    }

    @Override
    public void openPremiumPage(Activity source) {
    }

    @Override
    public void openLogin(Activity source) {
    }

    @Override
    public void openCouponCode(String coupon, String winName) {
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void dismissDialog() {
    }

    /**
     * Context and term are checked but url is not, so a null url passes.
     */
    @Override
    public void openExternalLink(Activity context, String url, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public void trackShare(ShareContentType content, String title) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");
    }

    @Override
    public void openReader(String sku, String msrp, DownloadTrigger process) {
    }

    @Override
    public void showAccountScreen(Activity process) {
    }

    /**
     * Only contextName is checked, so openFrom and tabIndex may be null.
     */
    @Override
    public void openTabFromSource(Activity openFrom, String tabIndex, HomeSection contextName) {
        Intrinsics.checkNotNullParameter(contextName, "contextName");
    }

    @Override
    public void closeScreen() {
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
    }

    @Override
    public void openAccount(Activity holder, String kymToken) {
    }

    @Override
    public void openSubscriptionOptions() {
    }

    @Override
    public void openSplash(Activity holder) {
    }

    /**
     * value is a primitive double and cannot be null, so only currency is checked.
     */
    @Override
    public void trackRevenue(double value, String currency) {
        Intrinsics.checkNotNullParameter(currency, "currency");
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setPermissionState(PermissionStatus action) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    /**
     * Only flowType is checked, so msg and currencyCode may be null.
     */
    @Override
    public void showPurchaseOutcome(boolean success, String msg, String currencyCode, DownloadTrigger flowType) {
        Intrinsics.checkNotNullParameter(flowType, "flowType");
    }

    @Override
    public void refreshFeed() {
    }

    @Override
    public void openSubscriptionPage(Activity process) {
    }

    @Override
    public void openSearchResults(String copy) {
        Intrinsics.checkNotNullParameter(copy, "copy");
    }

    @Override
    public void shareLink(String from, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
    }

    @Override
    public void trackFunnel(ProductFeature card, DialogAction action, NavigationTab context) {
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void goBack() {
    }
}
