/*
 * Runs one of several background loads, chosen by kind, and returns its result from call(). Each
 * branch casts the target to the type it needs, so the target must match the kind. The tracking
 * branch registers SAX text listeners on a new KymAnalyticsConfig, runs the request and returns
 * the filled object. The publication branch turns XML children into Publication objects. Other
 * branches refresh and list services, read cached article JSON from the database, hand stored
 * configuration values to an updater, or group reader pages into sections.
 */
package app.config;

import kotlin.collections.CollectionsKt;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.sax.Element;
import android.text.TextUtils;

import androidx.lifecycle.z_2;

import app.api.TextFields;
import app.article2.Page;
import app.article2.PageSection;
import app.callbacks.CachedProvider;
import app.core.locator.AppContainer;
import app.data.BaseDao;
import app.data.ServiceDao;
import app.model.newspaper.Publication;
import app.ui.handlers.MoreFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;


import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import app.library.LibraryItem;

import network.NetworkMonitor;

import sections.SectionListLoader;

import app.core.ServiceRepository;

import mm.XmlNode;

/**
 * Work depends on kind. Kind 0 fetches the tracking config, 1 reads publication entries from XML,
 * 2 refreshes services, 3 loads cached articles, 9 applies the stored remote configuration, and any
 * other kind builds page sections.
 */
public final class ConfigLoadTask implements Callable {
    /**
     * Selects the branch in call(). An unmatched kind falls into the page-section branch.
     */
    public final int kind;
    public final Object target;

    public ConfigLoadTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        int kind = this.kind;
        PageSection pageSection = null;
        switch (kind) {
            case 0:
                NetworkMonitor networkMonitor = (NetworkMonitor) this.target;
                Intrinsics.checkNotNullParameter(networkMonitor, "this$0");
                // A new config starts with defaults and a loadedAt of this moment, so its cache
                // age counts from when this load began.
                KymAnalyticsConfig kymAnalyticsConfig = new KymAnalyticsConfig();
                TextFields textFields = new TextFields("get-tracking-config", false);
                Element child = textFields.rootElement.getChild("tracking");
                // All four listeners write into the same config object. A field whose element is
                // missing from the response keeps its default.
                child.getChild("url").setEndTextElementListener(new ConfigTextListener(kymAnalyticsConfig, 0));
                child.getChild("downloadTrackEnable").setEndTextElementListener(new BoolTextListener(kymAnalyticsConfig, 0));
                child.getChild("readTrackEnable").setEndTextElementListener(new TextListener(kymAnalyticsConfig, 0));
                child.getChild("readTrackThreshold").setEndTextElementListener(new IntTextListener(kymAnalyticsConfig, 0));
                // The config is returned as soon as execute returns, filled with whatever the
                // listeners set.
                textFields.execute(((ServiceRepository) networkMonitor.serviceSource).getFallbackService(), null);
                return kymAnalyticsConfig;
            case 1:
                XmlNode xmlNode = (XmlNode) this.target;
                ArrayList publications = new ArrayList();
                Locale locale = Locale.US;
                // Both formatters are created inside the call. SimpleDateFormat is not
                // thread-safe, so each task gets its own instances.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
                DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                // A null node gives an empty list. A non-null node is released in the finally
                // block, however the loop ends.
                if (xmlNode != null) {
                    try {
                    Iterator<XmlNode> it = xmlNode.getChild("cids").children.iterator();
                    while (it.hasNext()) {
                        XmlNode next = it.next();
                        Publication publication = new Publication();
                        // The cid is lowercased with Locale.US, so it reads the same on devices
                        // whose default locale changes case mapping.
                        publication.cid = next.getAttribute("cid").toLowerCase(Locale.US);
                        boolean changed = false;
                        try {
                            String dateText = next.getAttribute("date");
                            // An entry with a missing or empty date is skipped with continue,
                            // before any other attribute is read.
                            if (TextUtils.isEmpty(dateText)) {
                                continue;
                            } else {
                                // A date that does not parse as yyyy-MM-dd throws ParseException.
                                // That exception is caught below, logged, and drops only this
                                // entry.
                                Date issueDate = dateFormat.parse(dateText);
                                if (!issueDate.equals(publication.issueDate)) {
                                    publication.issueDate = issueDate;
                                    changed = true;
                                }
                                Date activated = null;
                                try {
                                    String activatedText = next.getAttribute("activated");
                                    // A missing activated attribute means the current time.
                                    if (TextUtils.isEmpty(activatedText)) {
                                        activated = new Date();
                                    } else {
                                        activated = dateTimeFormat.parse(activatedText);
                                    }
                                } catch (ParseException e) {
                                    // When parsing throws, activated is still null here, so it
                                    // falls back to the current time and the error is logged. The
                                    // entry is kept.
                                    if (activated == null) {
                                        activated = new Date();
                                    }
                                    mu.a_2.a(e);
                                }
                                if (!activated.equals(publication.expiryDate)) {
                                    publication.expiryDate = activated;
                                    changed = true;
                                }
                                // Integer.parseInt throws NumberFormatException, which is not a
                                // ParseException. A non-numeric attribute is caught below and
                                // skips only that entry.
                                if (next.getAttribute("layout-version") != null) {
                                    int layoutVersion = Integer.parseInt(next.getAttribute("layout-version"));
                                    // Each publication is new, so changed is measured against a
                                    // new Publication's starting values, not against any stored
                                    // copy.
                                    if (publication.radioCount != layoutVersion) {
                                        changed = true;
                                    }
                                    publication.radioCount = layoutVersion;
                                }
                                if (next.getAttribute("sound-disabled") != null) {
                                    int soundDisabled = Integer.parseInt(next.getAttribute("sound-disabled"));
                                    if (publication.type != soundDisabled) {
                                        changed = true;
                                    }
                                    publication.type = soundDisabled;
                                }
                                // expunge-id wins over expunge-version; both fill the same
                                // expungeVersion field, and expunge-version is read only when
                                // expunge-id is absent.
                                if (next.getAttribute("expunge-id") != null) {
                                    String expungeId = next.getAttribute("expunge-id");
                                    if (!expungeId.equals(publication.expungeVersion)) {
                                        changed = true;
                                    }
                                    publication.expungeVersion = expungeId;
                                } else if (next.getAttribute("expunge-version") != null) {
                                    String expungeVersion = next.getAttribute("expunge-version");
                                    if (!expungeVersion.equals(publication.expungeVersion)) {
                                        changed = true;
                                    }
                                    publication.expungeVersion = expungeVersion;
                                }
                                if (next.getAttribute("issue-version") != null) {
                                    int issueVersion = Integer.parseInt(next.getAttribute("issue-version"));
                                    if (publication.issueVersion != issueVersion) {
                                        changed = true;
                                    }
                                    publication.issueVersion = issueVersion;
                                }
                                if (next.getAttribute("width") != null) {
                                    int width = Integer.parseInt(next.getAttribute("width"));
                                    if (publication.pageCount != width) {
                                        changed = true;
                                    }
                                    publication.pageCount = width;
                                }
                                if (next.getAttribute("height") != null) {
                                    int height = Integer.parseInt(next.getAttribute("height"));
                                    if (publication.downloadCount != height) {
                                        changed = true;
                                    }
                                    publication.downloadCount = height;
                                }
                                // Only entries that differ from a new Publication's starting
                                // values in at least one compared field are returned. An entry
                                // matching the defaults in every field is dropped.
                                if (changed) {
                                    publications.add(publication);
                                }
                            }
                        } catch (ParseException parseError) {
                            mu.a_2.a(parseError);
                        } catch (NumberFormatException numberError) {
                            // The entry is skipped and the remaining entries are still read.
                        }
                    }
                    } finally {
                    xmlNode.release();
                    }
                }
                return publications;
            case 2:
                MoreFragment moreFragment = (MoreFragment) this.target;
                int flags = MoreFragment.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                // The service comes from the fragment's view model. The repository is refreshed
                // for it, and then its full item list is returned.
                Service service = moreFragment.getViewModel().getService();
                AppContainer.getInstance().getServiceRepository().refresh(service, false);
                return AppContainer.getInstance().getServiceRepository().getItems();
            case 9: {
                config.ConfigLoader loader = (config.ConfigLoader) this.target;
                // Until values are stored, the configuration keeps its defaults.
                if (!loader.repository.file.context.getFileStreamPath(loader.repository.file.fileName).exists()) {
                    return null;
                }
                // Stored values are read from the repository file by AuthTask kind 3, passed to
                // the loader's updater through ConsumerDispatcher kind 9, and that same object is
                // returned to the caller.
                Object values = new auth.AuthTask(loader.repository.file, 3).call();
                new app.account.ConsumerDispatcher(loader.updater, 9).accept(values);
                return values;
            }
            case 3:
                CachedProvider cachedProvider = (CachedProvider) this.target;
                Intrinsics.checkNotNullParameter(cachedProvider, "this$0");
                ServiceDao serviceDao = cachedProvider.cacheStore;
                String collectionId = cachedProvider.cacheFileName;
                Objects.requireNonNull(serviceDao);
                Intrinsics.checkNotNullParameter(collectionId, "collectionId");
                JsonArray jsonArray = new JsonArray();
                // The collection id is quoted with sqlEscapeString, so a quote inside it cannot
                // end the SQL string early.
                Cursor cursor = BaseDao.query(serviceDao.databaseProvider.getDatabase(), "articles", null, "collection_id=" + DatabaseUtils.sqlEscapeString(collectionId), null, null);
                // A null cursor gives an empty array.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // Each row's article_json must hold a JSON object. Any other JSON
                            // makes getAsJsonObject throw, which is handled by the catch below.
                            jsonArray.add(JsonParser.parseString(cursor.getString(cursor.getColumnIndex("article_json"))).getAsJsonObject());
                        }
                    } catch (Throwable error) {
                        // The same call runs on both paths, with the error here and with null
                        // after a normal loop. The error is then rethrown, so a bad row fails the
                        // whole load.
                        z_2.q(cursor, error);
                        throw error;
                    }
                    z_2.q(cursor, null);
                }
                return jsonArray;
            default:
                SectionListLoader loader = (SectionListLoader) this.target;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                ArrayList sectionList = new ArrayList();
                // Consecutive pages with the same section name are merged into one section.
                for (Page page : (ArrayList<Page>) (ArrayList) ((LibraryItem) loader.readerView).layout.getPages(false)) {
                    // Pages are walked in order. A page starts a new section when its name differs
                    // from the current section's start page. A page with the same name extends
                    // that section.
                    if (pageSection == null || !Intrinsics.areEqual(pageSection.startPage.sectionName, page.sectionName)) {
                        String section = page.sectionName;
                        Intrinsics.checkNotNullExpressionValue(section, "page.mSection");
                        boolean hasSection = true;
                        // A page with an empty section name starts nothing and leaves the current
                        // section in place. With names A, empty, A on pages 1 to 3, the third page
                        // extends A to cover all three pages.
                        if (section.length() <= 0) {
                            hasSection = false;
                        }
                        if (hasSection) {
                            pageSection = new PageSection(page);
                            int startNumber = page.number;
                            int endNumber = pageSection.endPage.number;
                            int currentPage = ((LibraryItem) loader.readerView).currentPage;
                            // A section is selected when the reader's current page lies within its
                            // inclusive range. For example, pages 4 to 7 with current page 5 gives
                            // true, and current page 8 gives false.
                            pageSection.selected = startNumber <= currentPage && currentPage <= endNumber;
                            sectionList.add(pageSection);
                        }
                    } else {
                        // Extending the range can change whether it contains the current page, so
                        // selected is computed again.
                        pageSection.endPage = page;
                        int startNumber = pageSection.startPage.number;
                        int endNumber = page.number;
                        int currentPage = ((LibraryItem) loader.readerView).currentPage;
                        pageSection.selected = startNumber <= currentPage && currentPage <= endNumber;
                    }
                }
                // When no page carries a section name, each page becomes its own section. The
                // result is then empty only when there are no pages at all.
                if (sectionList.isEmpty()) {
                    for (Page page : (ArrayList<Page>) (ArrayList) ((LibraryItem) loader.readerView).layout.getPages(false)) {
                        Intrinsics.checkNotNullExpressionValue(page, "page");
                        PageSection pageSection2 = new PageSection(page);
                        int startNumber = page.number;
                        int endNumber = pageSection2.endPage.number;
                        int currentPage = ((LibraryItem) loader.readerView).currentPage;
                        pageSection2.selected = startNumber <= currentPage && currentPage <= endNumber;
                        sectionList.add(pageSection2);
                    }
                }
                return CollectionsKt.toList(sectionList);
        }
    }
}
