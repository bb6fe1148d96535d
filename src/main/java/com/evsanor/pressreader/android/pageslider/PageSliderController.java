/*
 * Holds the state behind a page slider: the library item being viewed, the page filter, the
 * current page, the page groups and a small bitmap cache. refresh collects the pages the filter
 * includes and passes newly seen ones to notifyCached, which evicts any cached entries and posts
 * them to the owning view. It then drops pages already rendered and schedules the rest with a
 * one-second delay on a single-thread executor. loadPages starts a background load and keeps its
 * observer in subscription. Views lock imageCache before reading it and use getPageRange to find
 * the page numbers an item spans.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Bitmap;

import app.api.MappingFunction;

import au.com.pacificmags.digital.diabeticliving.R;

import app.callbacks3.ActionConsumer;
import app.callbacks3.ServiceErrorConsumer;

import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;

import core.ThreadUtils;

import go.o_2;
import io.reactivex.Scheduler;
import go.u_2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import app.core.locator.AppContainer;

import app.article2.IssueLayout;
import app.article2.Page;

import params.ExtraParams;

import app.library.LibraryItem;

import app.pageslider.items.PageItem;
import app.pageslider.items.SectionItem;

import androidx.collection.LruCache;

import io.reactivex.schedulers.Schedulers;

public class PageSliderController {
    /**
     * Static, so one worker thread with an unbounded queue serves every controller and runs tasks
     * one at a time in submission order. The keep-alive has no effect, because the core and
     * maximum sizes are equal.
     */
    public static final Scheduler loadExecutor = Schedulers.from(
            new ThreadPoolExecutor(
                    1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                    new ThreadUtils.NamedThreadFactory("PageSliderController")));
    public boolean released;
    public HashMap<Integer, List<Page>> pagesByGroup;
    /**
     * Read from resources when each controller is constructed, so AppContainer must already be set
     * up.
     */
    public final int imageHeight =
            AppContainer.getInstance().context.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);

    public final io.a_2 loadDisposables = new io.a_2();

    /**
     * Holds at most 20 entries, since LruCache's default sizeOf counts each entry as one. Callers
     * synchronize on the cache object itself.
     */
    public final LruCache<Page, PageBitmap> imageCache = new LruCache<>(20);
    /**
     * Page numbers already passed to notifyCached once, guarded by their own monitor.
     */
    public final HashSet<Integer> queuedPages = new HashSet<>();
    /**
     * Page numbers that refresh leaves out of scheduling. The lock on this set also covers the
     * whole collection pass.
     */
    public final HashSet<Integer> renderedPages = new HashSet<>();

    public final io.a_2 renderDisposables = new io.a_2();
    public boolean initialized;
    public LibraryItem viewer;
    public ExtraParams pageFilter;
    public Page currentPage;
    public ArrayList<PageItem> pageGroups;
    public ArrayList<SectionItem> pendingLoads;
    public ZipFile zipFile;
    /** The running archive load, cleared once the archive arrives. */
    public Disposable subscription;

    public PageSliderController() {
        final HashMap<Integer, List<Page>> hashMap = new HashMap<Integer, List<Page>>();
        this.pagesByGroup = hashMap;
        this.pageGroups = new ArrayList();
        this.pendingLoads = new ArrayList();
    }

    public final void refresh() {
        renderDisposables.d();
        try {
            if (!released) {
                LibraryItem libraryItem = viewer;
                // Nothing is scheduled until released is false and a viewer with a layout and a
                // pageFilter are all present.
                if (libraryItem != null && libraryItem.layout != null && pageFilter != null) {
                    int pageCount = libraryItem.getPageCount();
                    synchronized (renderedPages) {
                        ArrayList<Page> arrayList = new ArrayList<>();
                        // Page numbers are 1-based and include pageCount. For example, with 4
                        // pages and a filter that includes 2 and 3, the list holds pages 2 and 3
                        // if the layout returns them.
                        for (int number = 1; number <= pageCount; ++number) {
                            if (pageFilter.isIncluded(number)) {
                                final Page page = viewer.layout.getPage(number);
                                if (page != null) {
                                    arrayList.add(page);
                                }
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            synchronized (queuedPages) {
                                final ArrayList<Page> list = new ArrayList<>();
                                for (Page page : arrayList) {
                                    // Only the first refresh that sees a page number passes it to
                                    // notifyCached, and later refreshes skip it.
                                    if (!queuedPages.contains(page.number)) {
                                        queuedPages.add(page.number);
                                        list.add(page);
                                    }
                                }
                                this.notifyCached(list);
                            }
                        }
                        // Re-enters the monitor already held. Removal happens in place, and j
                        // advances only when nothing was removed, so no element is skipped.
                        synchronized (renderedPages) {
                            int j = 0;
                            while (j < arrayList.size()) {
                                if (renderedPages.contains(arrayList.get(j).number)) {
                                    arrayList.remove(j);
                                } else {
                                    ++j;
                                }
                            }
                        }
                        if (arrayList.isEmpty()) {
                            return;
                        }
                        o_2 pagesObservable = o_2.k(arrayList);
                        TimeUnit unit = TimeUnit.SECONDS;
                        Scheduler scheduler = cp.a_2.b;
                        Objects.requireNonNull(unit, "unit is null");
                        Objects.requireNonNull(scheduler, "scheduler is null");
                        // Each page is emitted one second later on the given scheduler before it
                        // is mapped.
                        io.reactivex.Observable scheduledPages = pagesObservable.delay(1L, unit, scheduler);
                        MappingFunction mappingFunction = new MappingFunction(this, 5);
                        // Kept in renderDisposables so the next refresh call cancels it.
                        renderDisposables.b(
                                new so.o_2(scheduledPages, mappingFunction)
                                        .s(loadExecutor).q(ActionConsumer.LOG_ERROR_PAGE_SLIDER,
                                                ServiceErrorConsumer.LOG_PLAIN_3, lo.a_2.c, lo.a_2.d));
                        return;
                    }
                }
                return;
            }
            return;
        } catch (Throwable throwable) {
            // Any Throwable from the pass is handed off here instead of reaching the caller.
            mu.a_2.a(throwable);
        }
    }

    /**
     * Resolves the current page from the viewer's saved page number only while none is set. If the
     * viewer or layout is missing it stays null, so a later call tries again.
     */
    public final Page findCurrentPage() {
        if (currentPage == null) {
            LibraryItem libraryItem = viewer;
            if (libraryItem != null) {
                IssueLayout issueLayout = libraryItem.layout;
                if (issueLayout != null) {
                    currentPage = issueLayout.getPage(
                            libraryItem.currentPage);
                }
            }
        }
        return currentPage;
    }

    /**
     * Finds the first group containing the page and returns its first and last page numbers in
     * ascending order. For example, group [5] gives {5} and group [7,6] gives {6,7}. The result is
     * null when page or pagesByGroup is null or no group holds the page. If a page is in several
     * groups, HashMap iteration order decides which one is used.
     */
    public final int[] getPageRange(Page page) {
        HashMap<Integer, List<Page>> groups = this.pagesByGroup;
        int[] array = null;
        List<Page> list = null;
        if (page != null && groups != null) {
            Iterator<List<Page>> iterator = groups.values().iterator();
            while (iterator.hasNext()) {
                List<Page> group = iterator.next();
                if (group.contains(page)) {
                    list = group;
                    break;
                }
            }
        }
        if (list != null && !list.isEmpty()) {
            int index = list.get(0).number;
            int last;
            if (list.size() > 1) {
                last = list.get(list.size() - 1).number;
            } else {
                last = index;
            }
            int min = Math.min(index, last);
            int max = Math.max(index, last);
            if (min == max) {
                return new int[]{min};
            }
            array = new int[]{min, max};
        }
        return array;
    }

    /**
     * Linear search that returns the first pending section whose containsPage accepts the page. It
     * returns null for a null page or when nothing matches.
     */
    public final SectionItem findPendingLoad(Page page) {
        if (page == null) return null;

        ArrayList<SectionItem> arrayList = pendingLoads;
        int j = 0;
        while (j < arrayList.size()) {
            SectionItem section = arrayList.get(j);
            if (section.containsPage(page)) {
                return section;
            } else {
                j++;
            }
        }
        return null;
    }

    /**
     * The observer is stored in subscription before subscribing, so the field already refers to
     * this load when the consumer runs. The same observer is returned so the caller can dispose
     * it.
     */
    public final Disposable loadPages() {
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 7);
        u_2 consumerSingle = new to.b_2<>(dispatcher).D(cp.a_2.c)
                .u(ho.a_2.a());
        com.braze.AppCallbacks consumer = new com.braze.AppCallbacks(this, 25);

        no.g_2 consumerObserver = new no.g_2<>(
                consumer, lo.a_2.e);
        subscription = consumerObserver;
        consumerSingle.d(consumerObserver);
        return consumerObserver;
    }

    public final void notifyCached(List<Page> list) {
        // Empty input returns at once without taking the cache lock.
        if (list.isEmpty()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        synchronized (imageCache) {
            Iterator<Page> iterator = list.iterator();
            while (iterator.hasNext()) {
                Page page = iterator.next();
                // remove returns the previous value, so one call both evicts a cached page and
                // records that it was there.
                if (imageCache.remove(page) != null) {
                    arrayList.add(page);
                }
            }
        }
        if (!arrayList.isEmpty()) {
            // This controller must be a PageSliderView.SliderController; any other type throws
            // ClassCastException here.
            PageSliderView.SliderController sliderController = (PageSliderView.SliderController) this;
            // The evicted pages are handed to the owner's handler, so the follow-up runs on that
            // handler's thread after the cache lock is released.
            sliderController.owner.handler.post(new com.auth0.android.request.internal.PostedActions(sliderController, arrayList, 3));
        }
    }

    /**
     * Null clears the current page and leaves the viewer alone. Otherwise findCurrentPage runs
     * first so an unset page is resolved before it is replaced, and the viewer's last page is
     * saved only when the page number changes. viewer must be non-null on that path.
     */
    public final void setCurrentPage(Page page) {
        if (page == null) {
            currentPage = null;
            return;
        }
        Page previousPage = findCurrentPage();
        currentPage = page;
        if (previousPage != null && previousPage.number == page.number) {
            return;
        }
        viewer.setLastPage(page.number);
    }

    /**
     * Cache entry for one page. PageSliderPageView reads placeholder and loaded to decide on
     * tinting, on logo visibility and on whether a placeholder should be replaced.
     */
    public static final class PageBitmap {
        public Bitmap bitmap;
        public boolean loaded;
        public Page page;
        public boolean placeholder;
    }
}
