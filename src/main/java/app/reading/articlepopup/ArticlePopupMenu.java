/*
 * Builds and shows the article and page action popup. showForArticle, showForPage and
 * showTextSettings all call showMenu, which turns the PopupActions flags and the caller's booleans
 * into a list of rows, shows them in a CreatePageSetContextView or a plain ListView, and starts
 * collection and vote-count loads held in disposables. Share and save rows check sign-in or access
 * first; without it they queue an entry in pending and open a sign-in screen. openComments swaps
 * the content for a comments thread, while config, set by the host, receives settings and
 * article-open requests.
 */
package app.reading.articlepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CombiningCallback;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;
import com.evsanor.pressreader.android.core.net.ServiceCall;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.access.ServiceAccess;
import app.actions2.ActionConsumer;
import app.article.actions.ArticleActions;
import app.article.actions.MultiCallback;
import app.article2.Article;
import app.article2.Issue;
import app.callbacks.CallbackDispatcher;
import app.callbacks3.ErrorConsumers;
import app.callbacks3.MixedEventConsumer;
import app.callbacks3.SwitchConsumer;
import app.callbacks4.ListenerDispatcher;
import app.collections.FeatureFlags;
import app.collections2.CollectionSaveListener;
import app.completion.CompletionActions;
import config.Config;
import app.core.Features;
import app.core.ServiceReachability;
import app.core.locator.AppContainer;
import app.dispatch.ValueCallbackDispatcher;
import app.dispatch2.DispatchingAction;
import app.dispatch2.DispatchingRunnable;
import app.bus.EventBus;
import app.menu.MenuListAdapter;
import app.menu.ArticleListItem;
import app.menu.CollectionListItem;
import app.navigation2.AppNavigator;
import app.navigation2.FragmentRouter;
import commentsmodel.ArticleActionInfo;
import app.options.ArticleEntry;
import app.options.ArticleOptions;
import app.pending.PendingAction;
import app.popup.PopupActions;
import app.popup.PopupHost;
import app.selection.ArticleSelection;
import app.events.ServiceEventX;
import config.AppConfiguration;
import app.tasks.DeferredTask;
import app.ui.BasePopup;
import app.ui.collections2.CollectionEditDialog;
import app.util.ContextUtils;

public final class ArticlePopupMenu extends BasePopup
        implements PopupHost, ServiceReachability.ReachabilityListener {
    public static final int DEFAULT_FLAGS;
    /**
     * Set by setConfig and nulled by clearConfig; the settings-only case in showMenu and the
     * comments thread call through it, so it must be set while those can run.
     */
    public listeners.Config config;
    /**
     * A separate wrapper from the one given to the superclass, with the same theme; rows, dialogs
     * and navigation lookups in this class all use this one.
     */
    public final androidx.appcompat.view.ContextThemeWrapper themedContext;
    /**
     * Not assigned in this class; showMenu and openCollectionEditor read its collections flags, so
     * it must be set before either runs.
     */
    public AppConfiguration appConfiguration;
    public PopupActions actions;
    public Service service;
    public Issue issue;
    public ArticleViewMode viewMode;
    /**
     * Not assigned in this class; passed unchanged to CollectionEditDialog and
     * CollectionSaveListener.
     */
    public JsonElement responseJson;
    public View anchorView;
    /**
     * Replaced by each showMenu call that adds a save row, so it refers only to the latest menu's
     * save row.
     */
    public CollectionListItem lastSaveItem;
    /**
     * Holds actions deferred until sign-in: share adds a DeferredTask and openCollectionEditor a
     * PendingAction.
     */
    public final PendingActions pending = new PendingActions();
    public SimpleDateFormat dateFormat;
    /**
     * Not assigned in this class; showMenu reads it only when an article is given.
     */
    public FeatureFlags featureFlags;
    /**
     * Filled by setEntries; openCollectionEditor falls back to it when options has no entries.
     */
    public ArrayList issueItems;
    public io.a_2 disposables;
    public popups.PopupOptions options;

    public final popups.PopupOptions getOptions() {
        return options;
    }

    static {
        DEFAULT_FLAGS = 0;
    }

    public ArticlePopupMenu(
            Context context, ArticleViewMode articleViewMode, Issue issue, Service service, PopupActions actions) {
        super(new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight));
        androidx.lifecycle.z_2.l.injectPopupMenu(this);
        // A null actions falls back to a PopupActions built for the same service, so the
        // constructor never leaves actions null.
        if (actions == null) {
            actions = new PopupActions(service);
        }
        this.actions = actions;
        this.service = service;
        this.themedContext = new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight);
        this.issue = issue;
        this.dateFormat = new SimpleDateFormat(this.themedContext.getString(R.string.date_format_2), Locale.getDefault());
        this.viewMode = articleViewMode;
        this.disposables = new io.a_2();
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setOnDismissListener(new PopupDismissListener(this));

        // Each ServiceEventX is delivered to this menu through DispatchingCallback. It is kept out of
        // disposables, which the dismissal clears: a share queued for a sign-in runs on this event.
        EventBus.INSTANCE.listen(ServiceEventX.class).j(ho.a_2.a())
                .k(new DispatchingCallback(this, 3));
    }

    @Override
    public final void setConfig(listeners.Config config) {
        this.config = config;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        List list = (List) obj;
    }

    @Override
    public final void openComments(Article article, ArticleActionInfo actionInfo) {
        // The comments view is inflated with an extra light theme applied over themedContext.
        CommentsThreadView commentsThreadView =
                new CommentsThreadView(new androidx.appcompat.view.ContextThemeWrapper(this.themedContext, R.style.Theme_Pressreader_Light_DarkActionBar), null);
        setContentView(commentsThreadView);
        // onArticleCommentsChanged goes through config, so config must be set; dismiss closes this
        // whole popup.
        commentsThreadView.setListener(new CommentsThreadView.ThreadListener() {
            @Override
            public final void onCommentsEmpty() {
                AppNavigator navigator = AppContainer.getInstance().getNavigator();
                navigator.openSignIn(AppNavigator.findRouter(ArticlePopupMenu.this.themedContext));
            }

            @Override
            public final void onArticleCommentsChanged(Article article) {
                ArticlePopupMenu.this.config.openArticle(article.getId(), article.rank);
            }

            @Override
            public final void dismiss() {
                ArticlePopupMenu.this.dismiss();
            }
        });
        // On tablets the width is 700dp capped at the display's shorter side: at density 2 on a
        // 1200x1920 display, 1400 px is capped to 1200. Phones fill the screen.
        if (Config.isTablet()) {
            Point display = Config.getDisplaySize(this.themedContext);
            int min = Math.min(display.x, display.y);
            setWidth(Math.min((int) (700 * Config.density), min));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The popup is centred on the activity's content view; if findActivity returns null this
        // call throws NullPointerException.
        showAtLocation(
                (View) AppNavigator.findActivity(this.themedContext).findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        // Service and article are set on the view after it is shown and before the load starts, so
        // the callbacks that follow can read them.
        Service service = this.service;
        commentsThreadView.service = service;
        commentsThreadView.article = article;
        commentsThreadView.addCommentView.handler = commentsThreadView.handler;
        go.u_2 comments = commentsThreadView.commentsRepository.load(service, article).u(ho.a_2.a());
        // The observer is registered with the thread view's disposables, not with this menu's.
        no.g_2 observer = new no.g_2<>(
                new ValueCallbackDispatcher(commentsThreadView, actionInfo, 11),
                new CallbackDispatcher(commentsThreadView, 1));
        comments.d(observer);
        commentsThreadView.disposables.b(observer);
    }

    @Override
    public final void showForArticle(Article article, ArticleOptions options, int x, int y, int pageId) {
        Article article2 = article;
        // Listen, share and edit are allowed; font size needs an article, and translate needs an
        // article that has an issue.
        showMenu(
                article,
                options,
                true,
                false,
                true,
                x,
                y,
                pageId,
                true,
                article2 != null,
                article2 != null && article2.issue != null);
    }

    @Override
    public final void showHtml(String html) {
        // This popup has no HTML mode: any call throws.
        throw new RuntimeException("User Html based SmartPopup implementation");
    }

    @Override
    public final void clearConfig() {
        this.config = null;
    }

    public final void share(ArticleSelection selection) {
        ArticleOptions options = (ArticleOptions) selection.options;
        Article article = (Article) selection.article;
        Set ids = (Set) selection.ids;
        // Checks run in order: a logged-in service on the options opens the page set; otherwise
        // access on this menu's service opens the article or issue; otherwise the share is
        // deferred.
        if (options != null) {
            Service entryService = options.service;
            if (entryService != null && entryService.isLoggedIn()) {
                ArticleActions.openPageSet(AppNavigator.findActivity(this.themedContext), options);
                return;
            }
        }
        if (ServiceAccess.hasAccess(this.service)) {
            // The article's own issue wins over the menu's issue, so an article from another issue
            // opens in that issue.
            Issue issueForArticle = article != null && article.issue != null ? article.issue : this.issue;
            ArticleActions.openArticleOrIssue(
                    AppNavigator.findActivity(this.themedContext), this.service, article, issueForArticle, ids);
        } else {
            // The whole selection is queued, so the deferred task holds the same article, options
            // and ids.
            this.pending.add(new DeferredTask(this, selection, 1));
            AppContainer.getInstance().getNavigator().openSignIn(AppNavigator.findRouter(this.themedContext));
        }
    }

    public final void showMenu(
            Article article,
            ArticleOptions options,
            boolean listenAllowed,
            boolean settingsAllowed,
            boolean shareAllowed,
            int anchorX,
            int anchorY,
            int pageId,
            boolean allowEdit,
            boolean fontSizeAllowed,
            boolean translateAllowed) {
        // Nothing is built or loaded without a live activity; the same check is repeated before
        // the popup is shown.
        Activity activity = AppNavigator.findActivity(this.themedContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = this.themedContext;
        Resources resources = contextThemeWrapper.getResources();
        ArrayList<ArticleListItem> actionItems = new ArrayList<>();
        if (article != null) {
            // Online, the article's collections and the full collection list are combined and
            // handed to ActionConsumerStub with this call's actionItems and resources; offline,
            // the list is requested only when shouldRefresh allows it for the collections_cache
            // key.
            if (Features.isOnline()) {
                io.a_2 disposableBag = this.disposables;
                go.u_2 collections = go.u_2.H(
                        this.featureFlags.getArticleCollections(this.service, article.getId()),
                        this.featureFlags.getCollections(this.service),
                        new CombiningCallback(this, 13));
                go.b_2 completable = new oo.k_2<>(collections).o(ho.a_2.a());
                no.f observer = new no.f(new ActionConsumerStub(this, article, actionItems, resources));
                completable.a(observer);
                disposableBag.b(observer);
            } else {
                if (FeatureFlags.shouldRefresh("collections_cache", 0L)) {
                    io.a_2 disposableBag2 = this.disposables;
                    go.u_2 collections = this.featureFlags.getCollections(this.service);
                    no.g_2 observer = new no.g_2<>(new ActionConsumer(this, 7), lo.a_2.e);
                    collections.d(observer);
                    disposableBag2.b(observer);
                }
            }
        }
        if (this.actions.showPageView && (article != null)) {
            ArticleListItem item =
                    new ArticleListItem(0, R.drawable.ic_pageview, resources.getString(R.string.page_view), null, new PageViewAction(this, article, 0));
            // Offline, page view stays enabled only if the article's issue is in the local store.
            // An article without an issue is not in the local store.
            item.enabled = Features.isOnline() || (article.issue != null && AppContainer.getInstance().getDownloader().findItem(article.issue.getId()) != null);
            actionItems.add(item);
        }
        if (this.actions.showTextView && (article != null)) {
            actionItems.add(new ArticleListItem(0, R.drawable.ic_textview, resources.getString(R.string.text_view), null, new DispatchingRunnable(this, article, 9)));
        }
        // Translate is gated by translateAllowed rather than by article, so showTextSettings can
        // add this row with a null article.
        if (this.actions.showTranslate && translateAllowed) {
            ArticleListItem translateItem =
                    new ArticleListItem(0, R.drawable.ic_translate_black_24dp, contextThemeWrapper.getString(R.string.translate), null, new DispatchingAction(this, article, 6));
            translateItem.requiresAccess = true;
            translateItem.enabled = Features.isOnline();
            actionItems.add(translateItem);
        }
        if (this.actions.showComments && (article != null)) {
            ArticleListItem commentsItem =
                    new ArticleListItem(0, R.drawable.ic_comment, resources.getString(R.string.comments), null, new ValueCallbackDispatcher(this, article, 6));
            commentsItem.requiresAccess = true;
            // The row is shown but disabled when the article's restrictions turn comments off or
            // the device is offline.
            commentsItem.enabled = !article.restrictions.commentsDisabled && Features.isOnline();
            actionItems.add(commentsItem);
        }
        if (this.actions.showCollections && (article != null)) {
            String string = resources.getString(R.string.save_to_collection);
            // The page id is wrapped in a one-element set, which onSelected passes on to
            // saveToCollection with the article and options.
            Set ids = new ArticlePopupMenu$SaveToCollectionIds(pageId);
            this.lastSaveItem = new CollectionListItem(
                    string,
                    "",
                    new ArticleSelection(article, options, ids) {
                        @Override
                        public final void onSelected() {
                            // The popup closes before the collection editor or sign-in opens.
                            ArticlePopupMenu.this.dismiss();
                            ArticlePopupMenu.this.saveToCollection((Article) article, (Set) ids, (ArticleOptions) options);
                        }
                    });
            // The save row shows as saved when the article reports hasIds.
            this.lastSaveItem.setSaved(article.hasIds());
            this.lastSaveItem.requiresAccess = true;
            this.lastSaveItem.enabled = Features.isOnline();
            actionItems.add(this.lastSaveItem);
        }
        if (this.actions.showListen && listenAllowed) {
            ArticleListItem listenItem =
                    new ArticleListItem(0, R.drawable.ic_volume_up_black_24dp, resources.getString(R.string.btn_listen), null, new com.braze.ui.inappmessage.MenuOptionListeners(this, article, 7));
            // Once speech is ready, listen works offline and needs no access: offline and not
            // ready gives a disabled row that requires access; online and ready gives an enabled
            // row that does not.
            listenItem.requiresAccess = !AppContainer.getInstance().getSpeechService().isReady();
            listenItem.enabled = Features.isOnline() || AppContainer.getInstance().getSpeechService().isReady();
            actionItems.add(listenItem);
        }
        // With no article, as from showForPage, share appears only when collections are enabled in
        // the app configuration.
        if (this.actions.showShare && shareAllowed
                && (article != null || true == this.appConfiguration.collections.enabled)) {
            ArticleListItem shareItem =
                    new ArticleListItem(R.drawable.ic_share_black_24dp, resources.getString(R.string.btn_share), new ArticleSelection(article, options,
                            new ArticlePopupMenu$ShareIds(pageId)) {
                        @Override
                        public final void onSelected() {
                            ArticlePopupMenu.this.dismiss();
                            // The selection object itself is passed, so share reads the article,
                            // options and page-id set given above.
                            ArticlePopupMenu.this.share(this);
                        }
                    });
            shareItem.requiresAccess = true;
            shareItem.enabled = Features.isOnline();
            actionItems.add(shareItem);
        }
        if (this.actions.showCopy && (article != null)) {
            actionItems.add(new ArticleListItem(0, R.drawable.ic_copy, resources.getString(R.string.menu_copy), null, new MultiCallback(this, article, 5)));
        }
        if (this.actions.showFontSize && fontSizeAllowed) {
            // The lambda ignores its argument; it closes this popup before asking the page
            // controller for font settings.
            actionItems.add(new ArticleListItem(0, 2131230824, resources.getString(R.string.btn_font_size), null, id -> {
                dismiss();
                AppContainer.getInstance().getPageController().showFontSettings(themedContext);
            }));
        }
        if (article != null && this.actions.showVote) {
            actionItems.add(new VoteControlItem(article));
        }
        if (settingsAllowed) {
            actionItems.add(new ArticleListItem(
                    0,
                    R.drawable.ic_settings_black_24dp,
                    resources.getString(R.string.main_settings),
                    null,
                    new com.braze.AppCallbacks(this, 18)));
        }
        Activity activityCurrent = AppNavigator.findActivity(this.themedContext);
        // The popup can open with no rows when collections are shown and enabled, because the
        // page-set view is then the content.
        if (activityCurrent != null && !activityCurrent.isFinishing()
                && (!actionItems.isEmpty() || this.actions.showCollections && this.appConfiguration.collections.enabled)) {
            // A menu whose only row is settings skips the popup and opens settings through config,
            // e.g. showForPage with settings allowed where actions turns off the listen and share
            // rows.
            if (actionItems.size() == 1
                    && actionItems.get(0).iconRes == R.drawable.ic_settings_black_24dp) {
                this.config.openSettings();
            } else {
                View contentView;
                // The page-set view is editable only when the caller allows edits and the
                // configuration marks collections editable.
                if (this.actions.showCollections && this.appConfiguration.collections.enabled) {
                    contentView = new CreatePageSetContextView(
                            themedContext,
                            actionItems,
                            issue,
                            pageId,
                            options,
                            new PageSetContextListener(this),
                            service,
                            (allowEdit && true == appConfiguration.collections.editable));
                } else {
                    contentView = new ListView(themedContext);
                    contentView.setContentDescription(themedContext.getString(R.string.text_view_feed_tools_more_list_view_content_description));
                    ((ListView) contentView)
                            .setAdapter(new MenuListAdapter(themedContext, actionItems));
                }
                setContentView(contentView);
                // The width is 320dp in pixels, e.g. 960 px at density 3.
                int width = (int) (320 * Config.density);
                setWidth(width);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // A set anchor view wins: the popup's top-left goes to the anchor's screen
                // position and anchorX/anchorY are unused. Otherwise it is centred on anchorX:
                // with width 960 and anchorX 1000 its left edge is at 520.
                if (anchorView != null) {
                    int[] location = new int[2];
                    anchorView.getLocationOnScreen(location);
                    showAtLocation(anchorView, Gravity.START | Gravity.TOP, location[0], location[1]);
                } else {
                    showAtLocation(
                            (View) AppNavigator.findActivity(themedContext).findViewById(android.R.id.content),
                            Gravity.NO_GRAVITY,
                            anchorX - (width / 2),
                            anchorY);
                }
            }
        }
        // Vote counts for an article are fetched with the social/get call whenever the device is
        // online, whether or not the popup was shown; results go to
        // MixedEventConsumer.SECTION_STORE and errors to ErrorConsumers.LOG_PAGE_ERROR.
        if (article != null && Features.isOnline()) {
            io.a_2 disposableBag3 = this.disposables;
            String id = article.getId();
            ServiceCall request = new ServiceCall(this.service, "social/get");
            request.addParam("id", id);
            go.u_2 response = request.execute();
            to.r mapped = new to.r<>(response, JsonResponseMapper.VOTE_COUNTS);
            go.u_2 updated = new to.k_2<>(mapped, new SwitchConsumer(id, 11));
            no.g_2 observer = new no.g_2<>(MixedEventConsumer.SECTION_STORE, ErrorConsumers.LOG_PAGE_ERROR);
            updated.d(observer);
            disposableBag3.b(observer);
        }
    }

    @Override
    public final PopupActions getActions() {
        return this.actions;
    }

    @Override
    public final void setAnchorView(View view) {
        this.anchorView = view;
    }

    @Override
    public final void showForPage(int x, int y, int pageId, boolean settingsAllowed, boolean shareAllowed,
            boolean allowEdit) {
        // A page menu has no article or options: listen may appear, but font size and translate
        // never do.
        showMenu(
                null,
                null,
                true,
                settingsAllowed,
                shareAllowed,
                x,
                y,
                pageId,
                allowEdit,
                false,
                false);
    }

    @Override
    public final void release() {}

    @Override
    public final void showTextSettings(boolean translateAllowed) {
        // Text settings offer only the font size row and, if allowed, translate; listen, share and
        // settings are all off.
        showMenu(null, null, false, false, false, 0, 0, 0, false, true, translateAllowed);
    }

    /**
     * 20004 must match the request code passed to openAuthorizationDialog in openCollectionEditor.
     * When that sign-in returns result 0, the ServiceEventX entry is removed from pending.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 20004 && i2 == 0) {
            PendingActions issueLayoutBuilder = this.pending;
            Objects.requireNonNull(issueLayoutBuilder);
            ((Map) issueLayoutBuilder.entries).remove(ServiceEventX.class);
        }
    }

    public final void saveToCollection(Article article, Set<Integer> saveToCollection, ArticleOptions options) {
        openCollectionEditor(article, saveToCollection, options, true);
    }

    public final void openCollectionEditor(Article article, Set<Integer> ids, ArticleOptions options, Boolean z) {
        Set<String> set = null;
        Service optionsService;
        // The action is deferred only when the options' service is not logged in and this menu's
        // service is neither authorized nor has access; any one of these lets the editor open.
        if ((options == null || (optionsService = options.service) == null || !optionsService.isLoggedIn())
                && (!ContextUtils.isAuthorized(this.service) && !ServiceAccess.hasAccess(this.service))) {
            this.pending.add(new PendingAction(this, article, ids, options, 2));
            // z is unboxed here, so a null Boolean throws; saveToCollection always passes true.
            // With false the action is queued without opening sign-in.
            if (z) {
                AppNavigator navigator = AppContainer.getInstance().getNavigator();
                androidx.appcompat.view.ContextThemeWrapper contextWrapper = this.themedContext;
                Objects.requireNonNull(navigator);
                FragmentRouter router = AppNavigator.finder.findNavigator(contextWrapper);
                // Request code 20004 ties the sign-in result to onActivityResult; a missing router
                // passes null.
                navigator.openAuthorizationDialog(router != null ? router.getMainRouter() : null, null, 20004);
            }
        } else if (appConfiguration.collections.editable) {
            Set<ArticleEntry> entries;
            // Ids come from the options' entries, else from issueItems; with neither, set stays
            // null and is passed on as is.
            if (options != null && (entries = options.entries) != null) {
                set = collectIds(entries);
            } else {
                ArrayList arrayList = this.issueItems;
                if (arrayList != null) {
                    set = collectIds(arrayList);
                }
            }
            if (themedContext != null) {
                Dialog dialog;
                // With an article, the dialog edits that article's collections; without one, it
                // gets a CollectionSaveListener presenter built from the issue, a copy of ids, the
                // options, responseJson and the entry ids.
                if (article != null) {
                    dialog = new CollectionEditDialog(themedContext, service, responseJson, article.collections, article);
                } else {
                    CollectionEditDialog editDialog = new CollectionEditDialog(themedContext, service, set);
                    // new HashSet(ids) copies the ids, so later changes to the caller's set do not
                    // reach the presenter; a null ids throws here.
                    editDialog.presenter =
                            new CollectionSaveListener(
                                    this.service,
                                    this.issue,
                                    new HashSet(ids),
                                    options,
                                    this.responseJson,
                                    set);
                    dialog = editDialog;
                }
                dialog.show();
            }
        } else if (article != null) {
            io.a_2 disposableBag = this.disposables;
            Service service = this.service;
            go.b_2 completable = ContextUtils.addToCollection(service, article, new InterestCellPresenter(article));
            disposableBag.b(completable.s(CompletionActions.DONE, ErrorConsumers.LOG_ERROR_FALLBACK));
        }
    }

    public final Set<String> collectIds(Collection<ArticleEntry> collection) {
        // The set is sized to the entry count up front, and duplicate ids collapse to one.
        HashSet<String> hashSet = new HashSet<>(collection.size());
        Iterator<ArticleEntry> it = collection.iterator();
        while (it.hasNext()) {
            hashSet.add(it.next().id);
        }
        return hashSet;
    }

    /**
     * The first array holds the entries, the second holds id/name pairs; each entry takes the name
     * whose id matches, or null. E.g. names [{id a, name Food}] with entries a and b gives a the
     * name Food and leaves b null.
     */
    public final void setEntries(JsonArray jsonArray, JsonElement jsonElement) {
        JsonArray asJsonArray = jsonElement.getAsJsonArray();
        HashMap map = new HashMap();
        for (int i = 0; i < asJsonArray.size(); i++) {
            JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
            // A pair missing id or name makes getAsString fail on null; a repeated id keeps the
            // last name.
            map.put(asJsonObject.get("id").getAsString(), asJsonObject.get("name").getAsString());
        }
        ArrayList arrayList = this.issueItems;
        // An existing list is cleared rather than replaced, so holders of the old reference see
        // the new entries.
        if (arrayList == null) {
            this.issueItems = new ArrayList();
        } else {
            arrayList.clear();
        }
        for (int i2 = 0; i2 < jsonArray.size(); i2++) {
            ArticleEntry articleEntry2 = new ArticleEntry(jsonArray.get(i2).getAsJsonObject());
            articleEntry2.name = (String) map.get(articleEntry2.id);
            this.issueItems.add(articleEntry2);
        }
    }

    /**
     * Vote row drawn from its own layout: its label and no icon.
     */
    public final class VoteControlItem extends ArticleListItem {
        public final ArticlePopupMenu menu = ArticlePopupMenu.this;

        public VoteControlItem(Article article) {
            itemType = 0;
            title = themedContext.getString(R.string.vote);
            layoutRes = R.layout.article_vote_control;
            colorRes = R.color.colorSecondary;
            // The vote action is built over this row, not over the menu.
            action = new DispatchingAction(this, article, 7);
        }
    }
}
