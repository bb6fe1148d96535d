package com.evsanor.pressreader.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import app.bus.EventBus;
import app.callbacks3.IdleTimeoutActivity;
import app.callbacks3.PageEventConsumer;
import app.tools.ScrollTask;

import au.com.pacificmags.digital.diabeticliving.R;
import androidx.drawerlayout.widget.DrawerLayout;

import app.article2.Article;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.crashlytics.ErrorReporter;
import app.library.LibraryItem;
import app.model.newspaper.Publication;
import app.library.MyLibraryCatalog;
import app.reading.articlepopup.ArticleViewMode;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.DoublePageNewspaperView;
import com.evsanor.pressreader.android.newspaperview.HighlightSearchTask;
import com.evsanor.pressreader.android.newspaperview.HighlightState;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.view.SearchView;

import app.article.grid.ArticleGrid;
import config.Config;
import logging.Logger;
import reader.ReaderMenuItem;
import settings.UserSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The page reader: shows an issue's pages as single pages or spreads, with the toolbar, the page
 * slider and thumbnails, article highlights and the text view of an article on top. Loading and
 * most reactions to user actions live in the callbacks that receive this screen.
 */
public class NewspaperView extends IdleTimeoutActivity {

    public static final String TAG = "NewspaperView";
    public static final int READING_MODE_PAGES = 0;
    public static final int READING_MODE_TEXT = 1;

    /** The article to show once the next issue is displayed (set by whoever opens the reader). */
    public static String pendingArticleId;

    /** Page changes from the page views. */
    public interface RenderViewListener {
        void onPageChanged(app.article2.Page page);
    }

    /** The reader an error dialog belongs to; cancelling the dialog closes the reader. */
    public static class ErrorListener {
        public final NewspaperView view;

        public ErrorListener(NewspaperView view) {
            this.view = view;
        }
    }

    public final String logTag = TAG;
    public final String tag = TAG;
    public final io.a_2 disposables = new io.a_2();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ErrorReporter crashReporter = error -> Logger.log(error);
    public final ToolbarController toolbarController = new ToolbarController();
    public final ControlsTimer controlsTimer = new ControlsTimer();
    public final Selection selection = new Selection();
    public final Highlighter highlighter = new Highlighter();
    public final RadioState radioState = new RadioState();
    public final RadioRepository radioRepository = new RadioRepository();
    public final Preferences preferences = new Preferences();
    public final PageController pageController = new PageController();
    public final PageController document = pageController;
    public final Navigation navigation = new Navigation();
    public final PublicationOpener publicationOpener = new PublicationOpener();
    public final OverlayController overlayController = new OverlayController();
    public ServiceLookup serviceManager;
    public LibraryLookup libraryStore;
    public LibraryLookup itemRepository;
    public UserSettings settings;
    public LibraryItem issue;
    public LibraryItem item;
    public LibraryItem newspaper;
    public LibraryItem libraryItem;
    public Publication publication;
    public RouterFragment routerFragment;
    public FrameLayout container;
    public DrawerLayout drawerLayout;
    public boolean drawerOnEnd;
    public BaseRenderView renderView;
    public BaseRenderView pagesView;
    public PageViewToolbar pageViewToolbar;
    public PageSliderView pageSlider;
    public PageSliderView bottomPageSlider;
    public PageSliderView pageThumbnails;
    public View progressView;
    public LoadingIndicator loadingIndicator;
    public HintView hintView;
    public View tooltipView;
    public ImageView favoriteButton;
    public RectF highlightRect;
    public int pageNumber;
    public int readingMode = READING_MODE_PAGES;
    /** Page turning by swipe; off while the page slider is shown. */
    public boolean slideEnabled = true;
    public int lastOrientation;
    public boolean spreadExceedsScreen;
    public boolean lockRotationPending;
    private boolean spreadMode;
    public final Runnable pendingUpdate = this::updateControls;
    public final Runnable delayedUpdate = () -> refreshPages(false);

    /** The gap kept between the pages and the screen's edges, in pixels. */
    public static float getEdgeSpacing() {
        return 8 * Config.density;
    }

    /** Lays the pages out again after the screen turned; the view keeps its page. */
    public static void relayout(NewspaperView view) {
        if (view.renderView != null) {
            view.displayIssue(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContainer app = AppContainer.peekInstance();
        serviceManager = new ServiceLookup(app.getServiceManager());
        libraryStore = new LibraryLookup(app.myLibraryCatalog.get());
        itemRepository = libraryStore;
        settings = app.getSettingsStore();
        drawerLayout = new DrawerLayout(this);
        container = new FrameLayout(this);
        drawerLayout.addView(container, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(this);
        progressView = progressBar;
        container.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingIndicator = new LoadingIndicator(progressBar);
        hintView = new HintView(this);
        hintView.setVisibility(View.GONE);
        container.addView(hintView);
        // the page toolbar with its compact slider; its buttons post ScrollTask events
        pageViewToolbar = new PageViewToolbar(this, null);
        container.addView(pageViewToolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        pageSlider = pageViewToolbar.pageSlider;
        pageThumbnails = pageSlider; // the reader's one thumbnail strip: the load result gives it the issue
        disposables.add(EventBus.instance.observe(ScrollTask.class).subscribe(new PageEventConsumer(this, 0)));
        // a query submitted in the toolbar's search field highlights its words on the page shown
        if (pageViewToolbar.getSearchView() != null) {
            pageViewToolbar.getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    highlightWords(query);
                    return true;
                }
            });
        }
        routerFragment = new RouterFragment();
        setContentView(drawerLayout);
        // the router's screens (an article's text) show in the reader's container, over the pages
        container.setId(R.id.fragment_container);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, routerFragment).commitNow();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pageNumber = extras.getInt("page_number", 0);
            lockRotationPending = extras.getBoolean("lock_rotation", false);
            String issueId = extras.getString("issue_id");
            issue = issueId != null ? libraryStore.findByIssueId(issueId) : null;
        }
        item = issue;
        newspaper = issue;
        libraryItem = issue;
        if (issue != null) {
            spreadMode = isLandscape() && Config.isTablet();
            publication = Publication.fromCatalogEntry(issue);
            // The layout result measures the page view before displayIssue replaces it.
            renderView = pagesView = new SinglePageNewspaperView(this, null);
            container.addView(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            disposables.add(io.reactivex.Single.fromCallable(new app.callbacks3.ResultCallable(this, 0)).subscribeOn(schedulers.Schedulers.io)
                    .observeOn(schedulers.SchedulerProvider.mainThread()).subscribe(new app.callbacks3.ContentLoadHandler(this, false, 0), error -> onLayoutFailed()));
        }
        lastOrientation = getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        controlsTimer.cancel();
        disposables.dispose();
        super.onDestroy();
    }

    /** Back goes to the router first, as Main's does: its screen (an article's text) closes over the pages; then the reader closes. */
    @Override
    public void onBackPressed() {
        if (!routerFragment.handleBack()) super.onBackPressed();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isSpreadMode() {
        return spreadMode;
    }

    public BaseRenderView getRenderView() {
        return renderView;
    }

    /** The view the pages are drawn in. */
    public View getPageView() {
        return renderView;
    }

    /** Closes a dialog the reader opened over the pages. */
    public void removeDialog(android.app.Dialog dialog) {
        dialog.dismiss();
    }

    /** The view in front: the article text when it is open, else the pages. */
    public View getCurrentView() {
        if (routerFragment != null && routerFragment.isTextModeActive() && routerFragment.getView() != null) {
            return routerFragment.getView();
        }
        return renderView;
    }

    /** Called when the issue's layout is known: the issue is ready to be shown. */
    public void prepareReader() {
        item = issue;
        newspaper = issue;
        libraryItem = issue;
        progressView.setVisibility(View.VISIBLE);
    }

    public void onLayoutFailed() {
        progressView.setVisibility(View.GONE);
        loadingIndicator.setVisible(false);
        finish();
    }

    /** Puts the pages on screen, as spreads or single pages, at the current page. */
    public void displayIssue(boolean redraw) {
        BaseRenderView view = spreadMode ? new DoublePageNewspaperView(this, null) : new SinglePageNewspaperView(this, null);
        if (renderView != null) {
            container.removeView(renderView);
        }
        renderView = view;
        pagesView = view;
        container.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.rightToLeft = issue.layout.isRightToLeft();
        view.setListener((RenderViewListener) page -> {
            pageController.currentPage = pageNumber = page.number;
            issue.setLastPage(page.number);
            updateToolbar();
        });
        view.setCurrentPage(issue.layout.getPage(Math.max(pageNumber, 1)), false);
        if (redraw) {
            view.postInvalidate();
        }
        updateToolbar();
    }

    public void onIssueDisplayed() {
        loadingIndicator.setVisible(false);
        updateControls();
    }

    public void onModelChanged() {
        refreshPages(true);
        updateToolbar();
    }

    public void showSinglePages() {
        spreadMode = false;
        displayIssue(true);
    }

    public void showSpreads() {
        spreadMode = true;
        displayIssue(true);
    }

    public void invalidatePages() {
        if (renderView != null) renderView.postInvalidate();
    }

    public void refreshPages(boolean force) {
        if (pagesView != null) pagesView.refresh(force);
        if (pageSlider != null) pageSlider.refreshPageState();
        if (bottomPageSlider != null) bottomPageSlider.refreshPageState();
    }

    public void refreshHighlights() {
        invalidatePages();
    }

    /** Reloads the issue: clears the pages and shows them again from the current page. */
    public void reload(Article article, boolean resetZoom, boolean refresh, boolean redraw) {
        if (pagesView != null) {
            pagesView.stopAnimation();
            if (resetZoom) pagesView.resetZoom();
        }
        if (article != null) pageNumber = article.startPage.number;
        if (refresh) refreshPages(true);
        displayIssue(redraw);
    }

    public void setReadingMode(int mode) {
        readingMode = mode;
    }

    /** Opens the article's text over the pages. */
    public void openArticle(Article article, boolean animate) {
        if (article == null || routerFragment == null) return;
        readingMode = READING_MODE_TEXT;
        routerFragment.openArticle(null, article, null, ArticleViewMode.TextView);
        routerFragment.setArticle(article);
        highlighter.highlightArticle(article);
        setToolbarVisible(true);
    }

    public void openArticle(Article article) {
        openArticle(article, true);
    }

    /** Shows the article's place on its page, highlighted, without opening its text. */
    public void showArticle(Article article) {
        pageNumber = article.startPage.number;
        if (renderView != null) renderView.setCurrentPage(article.startPage, false);
        highlighter.highlightArticle(article);
        refreshHighlights();
    }

    /**
     * Looks the query's words up in the current page's word index off the main thread
     * (HighlightSearchTask); once found, their rectangles are drawn over the page (the page views
     * draw the highlight while showGuide is on).
     */
    public void highlightWords(String query) {
        BaseRenderView view = renderView;
        app.article2.Page page = view != null ? view.currentPage : null;
        if (page == null || TextUtils.isEmpty(query)) return;
        HighlightState state = view.highlight != null ? view.highlight : new HighlightState();
        state.clear();
        state.page = page;
        view.highlight = state;
        String key = page.number + " " + query;
        state.loadSubscription = state.pendingKeys.observeOn(schedulers.SchedulerProvider.mainThread())
                .subscribeWith(new no.j_2<String>(pending -> {
                    synchronized (state.rectCache) {
                        state.pageRects = state.rectCache.get(key);
                    }
                    view.showGuide = true;
                    view.postInvalidate();
                }, Logger::error, lo.a_2.c, lo.a_2.d));
        state.searchSubscription = new no.f(Logger::error, new app.callbacks3.SwitchRunnable(state, 3));
        new oo.c_2(new HighlightSearchTask(state, page, query, key)).subscribeOn(schedulers.Schedulers.io).subscribe(state.searchSubscription);
    }

    public void previewArticle(Article article) {
        highlighter.setHighlightCurrentArticle(true, article);
        refreshHighlights();
    }

    /** Opens the text view at the given article, or at the first article of the current page. */
    public void openTextView(Article article) {
        if (article != null) {
            openArticle(article);
        } else if (routerFragment != null && routerFragment.getState().article != null) {
            openArticle(routerFragment.getState().article);
        }
    }

    public void openRadio() {
        if (issue != null && issue.isRadioSupported()) {
            Bundle args = navigation.buildArgs(issue.getTitle(), issue.getCid(), issue.getIssueDate(), issue.getServiceName(), false);
            navigation.navigateTo(routerFragment, args, 4);
        }
    }

    public void toggleFavorite() {
        if (publication == null) return;
        publication.favorite = !publication.favorite;
        updateToolbar();
    }

    public void lockRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public void closeMenus() {
        if (drawerLayout != null) drawerLayout.closeDrawers();
        overlayController.dismiss();
    }

    /** A reader settings menu entry was chosen: the menus close before its setting switches. */
    public void onMenuItemSelected(ReaderMenuItem item) {
        closeMenus();
    }

    public void showActionMenu(View anchor, boolean more, boolean share, boolean bookmarks) {
        PopupMenu menu = new PopupMenu(this, anchor);
        if (share) menu.getMenu().add(R.string.menu_copy);
        if (bookmarks) menu.getMenu().add(R.string.bookmarks);
        if (more) menu.getMenu().add(R.string.more_settings);
        overlayController.show(menu);
    }

    public void hideHint() {
        hintView.state.dismissed = true;
        hintView.setVisibility(View.GONE);
    }

    public void showToolbar(boolean visible) {
        toolbarController.topBarVisible = toolbarController.bottomBarVisible = visible;
        toolbarController.refresh();
    }

    public void setToolbarVisible(boolean visible) {
        showToolbar(visible);
        if (visible) controlsTimer.schedule(4000L);
        else controlsTimer.cancel();
    }

    public void showBottomBar(boolean visible) {
        toolbarController.bottomBarVisible = visible;
        toolbarController.refresh();
    }

    public void updateToolbar() {
        // the toolbar shows the issue's current page (1-based) and the page mode's icon
        if (issue != null && issue.layout != null && issue.currentPage > 0) {
            if (pageViewToolbar.item != issue) pageViewToolbar.setItem(issue);
            pageViewToolbar.setDoublePage(spreadMode);
            pageViewToolbar.updateCurrentPosition(spreadMode);
        }
        if (favoriteButton != null && publication != null) {
            favoriteButton.setImageResource(publication.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
        }
        toolbarController.refresh();
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    /** Applies slideEnabled to the page views: with it off, a page turn under way stops. */
    public void startSliding() {
        if (slideEnabled) return;
        if (renderView != null) renderView.stopScroll();
        if (pagesView != null) pagesView.stopScroll();
    }

    /** Records the page at this 0-based index as the current one. */
    public void updateCurrentPage(int pageIndex) {
        pageController.currentPage = pageNumber = pageIndex + 1;
        updateBottomBar();
    }

    public void updateBottomBar() {
        if (bottomPageSlider != null) bottomPageSlider.refreshPageState();
        toolbarController.refresh();
    }

    /** Shows or hides the controls as the toolbar state says. */
    public void updateControls() {
        int visibility = toolbarController.topBarVisible ? View.VISIBLE : View.GONE;
        if (pageViewToolbar != null) {
            pageViewToolbar.setTopVisibility(toolbarController.topBarVisible);
            pageViewToolbar.setBottomVisibility(toolbarController.topBarVisible, toolbarController.bottomBarVisible);
        }
        if (favoriteButton != null) favoriteButton.setVisibility(visibility);
    }

    /** Whether the toolbar and bottom bar are shown; refresh() applies the state to the views. */
    public final class ToolbarController {
        public boolean topBarVisible = true;
        public boolean bottomBarVisible = true;
        private final State state = new State();
        private final List<String> tips = new ArrayList<>();

        public final class State {
            public boolean layoutAvailable;
        }

        public State getState() {
            return state;
        }

        public void refresh() {
            updateControls();
        }

        /** Keeps the tips to show, except the ones listed as handled elsewhere. */
        public void updateTips(List<String> newTips, String[] handled) {
            tips.clear();
            for (String tip : newTips) {
                boolean skip = false;
                for (String h : handled) skip |= h.equals(tip);
                if (!skip) tips.add(tip);
            }
        }
    }

    /** Hides the controls a while after they were shown. */
    public final class ControlsTimer {
        private final Runnable hide = () -> {
            toolbarController.topBarVisible = false;
            toolbarController.bottomBarVisible = false;
            updateControls();
        };

        public void schedule(long delay) {
            handler.removeCallbacks(hide);
            if (delay <= 0) {
                toolbarController.topBarVisible = true;
                updateControls();
            } else {
                handler.postDelayed(hide, delay);
            }
        }

        public void cancel() {
            handler.removeCallbacks(hide);
        }
    }

    /** The articles the user has selected on the pages. */
    public static final class Selection implements Iterable<Article> {
        private final ArrayList<Article> items = new ArrayList<>();

        public List<Article> getItems() {
            return items;
        }

        public void add(Article article) {
            if (!items.contains(article)) items.add(article);
        }

        public void clear() {
            items.clear();
        }

        @Override
        public Iterator<Article> iterator() {
            return items.iterator();
        }
    }

    /** Which article is highlighted on the pages. */
    public static final class Highlighter {
        public Article article;
        public boolean highlightCurrent;

        public boolean isArticleHighlighted() {
            return article != null;
        }

        public void highlightArticle(Article article) {
            this.article = article;
        }

        public void setHighlightCurrentArticle(boolean highlight, Article article) {
            highlightCurrent = highlight;
            this.article = highlight ? article : null;
        }
    }

    /** The articles of an issue's radio, page by page, read from the downloaded issue's layout. */
    public static final class RadioRepository {
        public io.reactivex.Single<ArticleGrid> load(String cid, java.util.Date issueDate, Service service) {
            return io.reactivex.Single.fromCallable(() -> {
                List<List<app.article.grid.Article>> rows = new ArrayList<>();
                LibraryItem item = AppContainer.getInstance().getMyLibraryCatalog().findItem(cid, issueDate);
                List<app.article2.Page> pages = item != null && item.loadLayout() != null ? item.loadLayout().getPages(false) : null;
                if (pages != null) {
                    for (app.article2.Page page : pages) {
                        List<app.article.grid.Article> row = new ArrayList<>();
                        if (page.articles != null) {
                            for (Article article : page.articles) {
                                row.add(new app.article.grid.Article(article.getSlug(), article.name, article.fallbackName, article.getId()));
                            }
                        }
                        rows.add(row);
                    }
                }
                return new ArticleGrid(rows);
            });
        }
    }

    public static final class RadioState {
        public boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }
    }

    /** Reading preferences of this screen; disabled ones skip the extras (masthead, tips). */
    public static final class Preferences {
        public boolean disabled;

        public boolean isDisabled() {
            return disabled;
        }
    }

    public static final class PageController {
        public int currentPage;
    }

    /** A hint shown over the pages until the user dismisses it. */
    public static final class HintView extends View {
        public final State state = new State();

        public static final class State {
            public boolean dismissed;
        }

        public HintView(android.content.Context context) {
            super(context);
        }
    }

    public static final class LoadingIndicator {
        private final View view;

        LoadingIndicator(View view) {
            this.view = view;
        }

        public void setVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The menu or popup currently over the pages, if any. */
    public static final class OverlayController {
        private PopupMenu menu;

        void show(PopupMenu menu) {
            dismiss();
            this.menu = menu;
            menu.show();
        }

        public void dismiss() {
            if (menu != null) menu.dismiss();
            menu = null;
        }
    }

    /** Finds services by name. */
    public static final class ServiceLookup {
        private final ServiceRepository services;

        ServiceLookup(ServiceRepository services) {
            this.services = services;
        }

        public Service findService(String name) {
            return TextUtils.isEmpty(name) ? services.getFallbackService() : services.getServiceOrDefault(name);
        }

        public List<Service> getServices() {
            return services.getVisibleServices();
        }
    }

    /** Finds issues of the library by key or id. */
    public static final class LibraryLookup {
        private final MyLibraryCatalog catalog;

        LibraryLookup(MyLibraryCatalog catalog) {
            this.catalog = catalog;
        }

        public LibraryItem findItem(String key) {
            return catalog.findItem(key);
        }

        public LibraryItem findByIssueId(String issueId) {
            return findItem(issueId);
        }
    }

    /** Builds the arguments of the reader's other screens; the screen that opened the reader opens them. */
    public final class Navigation {
        public Bundle buildArgs(String title, String cid, java.util.Date date, String serviceName, boolean fromReader) {
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("cid", cid);
            if (date != null) args.putLong("date", date.getTime());
            args.putString("service_name", serviceName);
            args.putBoolean("from_reader", fromReader);
            return args;
        }

        public void navigateTo(RouterFragment router, Bundle args, int screen) {
            args.putInt("screen", screen);
            setResult(RESULT_OK, new Intent().putExtras(args));
            finish();
        }
    }

    /** Marks a publication as the one being read. */
    public final class PublicationOpener {
        public void openPublication(NewspaperView view, Publication publication) {
            view.publication = publication;
            view.updateToolbar();
        }
    }
}
