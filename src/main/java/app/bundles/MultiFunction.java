/*
 * Groups several RxJava Function mappings in one class, selected by the int type, with two
 * captured objects in first and second. The mappings attach top-rated publications to bundles,
 * build a flag image URL, turn book availability into a content call or an exception, send an
 * external-auth request, assemble a publications search result with filter lists and regions, and
 * merge related articles into feed items. Some branches read app-wide state through AppContainer
 * or Config. Two branches modify the objects they receive, bundle publication lists and feed
 * entries, before returning them.
 */
package app.bundles;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.callbacks.BaseFeed;
import app.callbacks.HomeFeedSectionProvider;
import app.callbacks.ImagePreloadTask;

import flags.FlagSource;

import app.catalog.FeaturedContentRepository;
import app.catalog.PublicationsFilterViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookNotAvailableException;
import com.evsanor.pressreader.android.core.catalog.books.exception.PaidBookException;
import com.evsanor.pressreader.android.core.catalog.books.exception.RenewBookFailedException;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.publications.model.Type;

import feed.ArticleEntry;
import feed.FeedItem;

import config.Config;

import app.mirovik.HotspotManager;

import go.o_2;
import go.u_2;


import io.piano.android.id.models.PianoIdToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.article2.Article;
import app.article2.ArticleSummary;

import app.library.BookOpener;

import app.article.parse.ArticleParser;

import timber.log.Timber;

import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;

import qd.ContentAvailability;

import app.books2.BookEntry;

import to.r;

import app.core.locator.AppContainer;

import app.auth2.PianoIdFragment;

import app.core.InterestCellBinder;
import app.core.Resource;

import zd.BookStatus;

public final class MultiFunction implements io.reactivex.functions.Function {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Stores the captures as first and second in argument order.
     */
    public MultiFunction(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                List list = (List) this.first;
                Service service = (Service) this.second;
                Iterable iterable = (List) obj;
                Intrinsics.checkNotNullParameter(list, "$bundleIds");
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(iterable, "it");
                ArrayList arrayList = new ArrayList();
                // Keeps only bundles whose id appears in bundleIds, in the order of the incoming
                // list; bundles that are not listed are dropped from the result.
                for (Object next : iterable) {
                    if (list.contains(((Bundle) next).id)) {
                        arrayList.add(next);
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Bundle bundle = (Bundle) it.next();
                    if (bundle.isRateBased()) {
                        Bundle.SortType sortType = bundle.sortType;
                        // sortType becomes a 1-based ordinal, with null giving -1. The first enum
                        // constant selects the top-magazines filter and the second the
                        // top-newspapers filter; any other value leaves rateFilter null, and that
                        // bundle gets no publications.
                        int typeIndex = sortType == null ? -1 : sortType.ordinal() + 1;
                        NewspaperFilter rateFilter;
                        if (typeIndex == 1) {
                            rateFilter = PublicationFilterKt.createTopMagazinesFilter(NewspaperFilter.SortType.Rate);
                        } else if (typeIndex == 2) {
                            rateFilter = PublicationFilterKt.createTopNewspapersFilter(NewspaperFilter.SortType.Rate);
                        } else {
                            rateFilter = null;
                        }
                        if (rateFilter != null) {
                            rateFilter.setService(service);
                            List<Publication> filter = AppContainer.getInstance().getNewspaperProvider().filter(rateFilter, null);
                            Intrinsics.checkNotNullExpressionValue(filter, "getInstance().newspaperProvider.filter(filter)");
                            List sortPublicationsWithDefaults$default = PublicationFilterKt.sortPublicationsWithDefaults(filter, null, 3);
                            // At most 15 sorted publications are appended to bundle.publications,
                            // which is not cleared beforehand.
                            bundle.publications.addAll(CollectionsKt.take(sortPublicationsWithDefaults$default, 15));
                        }
                    } else if (!((ArrayList) bundle.getIds()).isEmpty()) {
                        NewspaperFilter createAllFilter = PublicationFilterKt.createAllFilter();
                        createAllFilter.setSort(NewspaperFilter.SortType.Rate);
                        createAllFilter.setService(service);
                        createAllFilter.cids = bundle.getIds();
                        List<Publication> filter2 = AppContainer.getInstance().getNewspaperProvider().filter(createAllFilter, null);
                        Intrinsics.checkNotNullExpressionValue(filter2, "getInstance().newspaperProvider.filter(filter)");
                        List sortPublicationsWithDefaults$default2 = PublicationFilterKt.sortPublicationsWithDefaults(filter2, null, 3);
                        bundle.publications.addAll(CollectionsKt.take(sortPublicationsWithDefaults$default2, 15));
                    }
                }
                // The returned list holds the same Bundle instances that came in, now with
                // publications added.
                return arrayList;
            case 1:
                FlagSource analyticsTracker = (FlagSource) this.first;
                Country country = (Country) this.second;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(analyticsTracker, "this$0");
                Intrinsics.checkNotNullParameter(country, "$country");
                Intrinsics.checkNotNullParameter(str, "it");
                StringBuilder builder = new StringBuilder().append(str);
                float density = Config.density;
                // Flag icon size bucket by screen density
                int iconSize = density >= 3.0f ? 96 : density >= 2.0f ? 64 : (density > 1.0f || Config.isLargeScreen()) ? 48 : 32;
                String isoCode = country.isoCode;
                Intrinsics.checkNotNullExpressionValue(isoCode, "country.isoCode");
                // For example, density 2.5 falls in the 64 bucket, so a prefix "B" and isoCode
                // "CA" give "Bflags/countries/64/CA.png". Density 1.0 gives 48 on a large screen
                // and 32 otherwise. The prefix str is used with no separator added.
                builder.append("flags/countries/" + iconSize + "/" + isoCode + ".png");
                return builder.toString();
            case 2:
                BookOpener bookOpener = (BookOpener) this.first;
                Book book = (Book) this.second;
                ContentAvailability contentAvailability = (ContentAvailability) obj;
                Intrinsics.checkNotNullParameter(bookOpener, "this$0");
                Intrinsics.checkNotNullParameter(contentAvailability, "bookContentAvailability");
                // The library lookup runs before the availability checks; its result only decides
                // which exception an unavailable book gets.
                BookEntry findLibraryItem = bookOpener.findLibraryItem(book);
                if (contentAvailability instanceof ContentAvailability.Available) {
                    return u_2.s(Unit.INSTANCE);
                }
                if (contentAvailability instanceof ContentAvailability.Licensed) {
                    return bookOpener.booksRepository.getBookContent(((ContentAvailability.Licensed) contentAvailability).license);
                }
                if (contentAvailability instanceof ContentAvailability.Paid) {
                    return u_2.n(new PaidBookException());
                }
                // An Unavailable book yields RenewBookFailedException when it is in the library
                // and BookNotAvailableException otherwise; any other subtype throws
                // NoWhenBranchMatchedException directly.
                if (!(contentAvailability instanceof ContentAvailability.Unavailable)) {
                    throw new NoWhenBranchMatchedException();
                } else if (findLibraryItem != null) {
                    return u_2.n(new RenewBookFailedException());
                } else {
                    return u_2.n(new BookNotAvailableException());
                }
            case 3:
                BookOpener bookOpener2 = (BookOpener) this.first;
                BookEntry bookEntry2 = (BookEntry) this.second;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(bookOpener2, "this$0");
                Intrinsics.checkNotNullParameter(bookEntry2, "$myLibraryBookItem");
                Intrinsics.checkNotNullParameter(unit, "it");
                // The incoming Unit is ignored; the book's state is checked with false and
                // returned in an r together with BookStatus.DEFAULT.
                u_2 checkBookState = bookOpener2.checkBookState(bookEntry2.book, false);
                BookStatus bookStatus = BookStatus.DEFAULT;
                return new r<>(checkBookState, bookStatus);
            case 4:
                Service service2 = (Service) this.second;
                PianoIdToken pianoIdToken = (PianoIdToken) this.first;
                String str3 = (String) obj;
                PianoIdFragment.Companion companion = PianoIdFragment.Companion;
                Intrinsics.checkNotNullParameter(str3, "it");
                // When the token is null, Gson stores the "token" property as a JSON null. The
                // body has the shape {"Key": incoming string, "Data": {"token", "source":
                // "PIANOID", "user": null}}.
                String str4 = pianoIdToken != null ? pianoIdToken.b : null;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("token", str4);
                jsonObject.addProperty("source", "PIANOID");
                jsonObject.add("user", null);
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("Key", str3);
                jsonObject2.add("Data", jsonObject);
                // The request goes to "ExternalAuth/AuthorizeExtAuth" on the captured service, and
                // its execute result is paired with a DispatchingCallback built from the same key
                // string.
                ServiceRequest serviceRequest = new ServiceRequest(service2, "ExternalAuth/AuthorizeExtAuth");
                serviceRequest.body = jsonObject2.toString();
                u_2 execute = serviceRequest.execute();
                DispatchingCallback dispatchingCallback = new DispatchingCallback(str3, 2);
                return new r<>(execute, dispatchingCallback);
            case 5:
                PublicationsFilterViewModel publicationsFilterViewModel = (PublicationsFilterViewModel) this.first;
                NewspaperFilter newspaperFilter = (NewspaperFilter) this.second;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(publicationsFilterViewModel, "this$0");
                Intrinsics.checkNotNullParameter(newspaperFilter, "$filter");
                Intrinsics.checkNotNullParameter(list2, "newspapers");
                // Each of these lists is queried only when its flag is set; otherwise CollectionsKt.emptyList() is
                // used.
                List current = publicationsFilterViewModel.showCountries ? publicationsFilterViewModel.getFilterRepository().getCurrent(newspaperFilter) : CollectionsKt.emptyList();
                List filtered = publicationsFilterViewModel.showCategories ? publicationsFilterViewModel.getFilterRepository().filterCategories(newspaperFilter, false, false) : CollectionsKt.emptyList();
                List favorites = publicationsFilterViewModel.showLanguages ? publicationsFilterViewModel.getFilterRepository().getFavorites(newspaperFilter) : CollectionsKt.emptyList();
                RegionsInfo regionsInfo;
                // Regions are built only when the header is shown and a country is set; in every
                // other case regionsInfo stays null.
                if (publicationsFilterViewModel.showHeader && newspaperFilter.country != null) {
                    List<Category> filterCategories = AppContainer.getInstance().getNewspaperProvider().filterCategories(newspaperFilter, true, false);
                    ArrayList<Category> categoryList = (ArrayList) filterCategories;
                    NewspaperFilter clone;
                    // A single category is selected automatically and its sub-regions are loaded
                    if (categoryList.size() == 1 && newspaperFilter.category == null) {
                        // Cloning keeps the caller's filter unchanged; only the clone receives the
                        // category and serves as the base for the region filters.
                        clone = newspaperFilter.clone();
                        clone.category = categoryList.get(0);
                        filterCategories = AppContainer.getInstance().getNewspaperProvider().filterCategories(clone, true, false);
                    } else {
                        clone = newspaperFilter;
                    }
                    // At least two categories are needed for regions. For example, if re-querying
                    // with the single category X selected returns three categories, three regions
                    // are built and the region name is X's name.
                    if (filterCategories.size() > 1) {
                        Category category2 = clone.category;
                        String regionName;
                        // The region name falls back from the selected category's name, to the
                        // country's name, to the empty string.
                        if (category2 == null || (regionName = category2.name) == null) {
                            Country country2 = clone.country;
                            if (country2 != null) {
                                regionName = country2.name;
                            } else {
                                regionName = null;
                            }
                            if (regionName == null) {
                                regionName = "";
                            }
                        }
                        ArrayList<Region> arrayList2 = new ArrayList<>();
                        for (Category category : filterCategories) {
                            // Each region gets its own clone, so setting its category, title,
                            // locale override and slug never touches the shared filter. The slug
                            // is built from the "region." prefix and the category key.
                            NewspaperFilter clone2 = clone.clone();
                            clone2.category = category;
                            clone2.setTitle(category.name);
                            clone2.localeOverride = clone.locale;
                            clone2.setSlug(android.support.v4.media.b_2.a("region.").append(category.key).toString());
                            arrayList2.add(new Region(category.name, category.count, clone2));
                        }
                        regionsInfo = new RegionsInfo(regionName, arrayList2);
                    } else {
                        regionsInfo = null;
                    }
                } else {
                    regionsInfo = null;
                }
                // This list is queried only when the config feature flag is on; otherwise it is
                // empty.
                List filtered2 = AppContainer.getInstance().getConfig().features.enabled ? publicationsFilterViewModel.getFilterRepository().filterCategories(newspaperFilter, false, true) : CollectionsKt.emptyList();
                ArrayList arrayList3 = new ArrayList();
                List<Publication> sortPublications = PublicationFilterKt.sortPublications(list2, newspaperFilter.sort, newspaperFilter.preferredIds);
                // && binds tighter than ||, so local promotion applies to magazine filters when
                // TopMagazines promotes locals, or to newspaper filters when TopNewspapers does;
                // other types keep the plain sort.
                if (newspaperFilter.publicationType == Publication.PublicationType.Magazine && PubHubConfiguration.Companion.isPromoteLocals(Type.TopMagazines) || newspaperFilter.publicationType == Publication.PublicationType.Newspaper && PubHubConfiguration.Companion.isPromoteLocals(Type.TopNewspapers)) {
                    HotspotManager hotspotManager = (HotspotManager) publicationsFilterViewModel.catalogLazy.getValue();
                    // Matches for the current mirovikName are moved to the front; with no hotspot
                    // manager, null is passed.
                    sortPublications = PublicationFilterKt.moveMatchesToFront(sortPublications, hotspotManager != null ? hotspotManager.currentState.mirovikName : null);
                }
                arrayList3.addAll(sortPublications);
                // In FeaturedByHotSpot mode, featured documents are appended after the sorted
                // publications and are not re-sorted with them.
                if (newspaperFilter.mode == NewspaperFilter.Mode.FeaturedByHotSpot) {
                    Objects.requireNonNull(publicationsFilterViewModel.featuredContent);
                    String searchText = newspaperFilter.query;
                    Iterable documents;
                    if (searchText == null) {
                        documents = CollectionsKt.emptyList();
                    } else {
                        Iterable cachedDocuments = FeaturedContentRepository.cachedDocuments;
                        if (cachedDocuments != null) {
                            ArrayList matches = new ArrayList();
                            for (Object item : cachedDocuments) {
                                // The title match ignores case, so the query "news" matches the
                                // title "Morning NEWS". A null query or a null document cache adds
                                // nothing.
                                if (StringsKt.contains(((Document) item).getTitle(), searchText, true)) {
                                    matches.add(item);
                                }
                            }
                            documents = matches;
                        } else {
                            documents = null;
                        }
                    }
                    if (documents != null) {
                        for (Iterator it4 = CollectionsKt.toList(documents).iterator(); it4.hasNext();) {
                            Document document = (Document) it4.next();
                            arrayList3.add(Publication.fromDocument(document));
                        }
                    }
                }
                // The publications are always wrapped as Success with false; lists that were not
                // requested are empty rather than null.
                return new PublicationsSearchResult(newspaperFilter, new Resource.Success(arrayList3, false), current, filtered, favorites, regionsInfo, filtered2);
            case 6:
                HomeFeedSectionProvider homeFeedSectionProvider = (HomeFeedSectionProvider) this.second;
                List list4 = (List) this.first;
                List list5 = (List) obj;
                Objects.requireNonNull(homeFeedSectionProvider);
                // When InterestCellBinder reports interests disabled, the incoming list goes to
                // o_2.l and no ImagePreloadTask is created; otherwise the task receives the
                // provider, the captured list and the incoming list.
                if (!InterestCellBinder.isInterestEnabled()) {
                    return o_2.l(list5);
                }
                return new so.p_2<>(new ImagePreloadTask(homeFeedSectionProvider, list4, list5)).s(ho.a_2.a());
            default:
                BaseFeed baseFeed = (BaseFeed) this.second;
                List list6 = (List) this.first;
                JsonElement jsonElement = (JsonElement) obj;
                Objects.requireNonNull(baseFeed);
                // The response must contain an "Articles" member; if it is not an array, the feed
                // list is returned unchanged.
                JsonElement jsonElement2 = jsonElement.getAsJsonObject().get("Articles");
                if (jsonElement2.isJsonArray()) {
                    JsonArray asJsonArray = jsonElement2.getAsJsonArray();
                    // invokeUpdate receives the raw array before any parsing, even when the array
                    // is empty.
                    baseFeed.invokeUpdate(asJsonArray, 1, 1);
                    if (asJsonArray.size() > 0) {
                        HashMap hashMap = new HashMap(asJsonArray.size());
                        Iterator<JsonElement> it5 = asJsonArray.iterator();
                        while (it5.hasNext()) {
                            JsonElement next3 = it5.next();
                            // Articles are keyed by "Id", so a duplicate Id keeps the later
                            // article; an element that fails to parse is logged and skipped, and
                            // the others still load.
                            try {
                                hashMap.put(next3.getAsJsonObject().get("Id").getAsString(), ArticleParser.parseArticle(next3.getAsJsonObject()));
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                        Iterator it6 = list6.iterator();
                        while (it6.hasNext()) {
                            FeedItem feedItem = (FeedItem) it6.next();
                            if (feedItem instanceof ArticleEntry) {
                                ArticleEntry articleEntry = (ArticleEntry) feedItem;
                                Article entryArticle = articleEntry.article;
                                // Only entries whose article already has a non-null related list
                                // receive additions, one for each section summary whose id was
                                // parsed.
                                if (entryArticle.related != null) {
                                    Iterator<ArticleSummary> it7 = entryArticle.sections.iterator();
                                    while (it7.hasNext()) {
                                        ArticleSummary next4 = it7.next();
                                        if (hashMap.containsKey(next4.articleId)) {
                                            Article article = (Article) hashMap.get(next4.articleId);
                                            if (article != null) {
                                                article.setFeedSection(next4.section);
                                                // One parsed Article instance can be added to
                                                // several entries, and its feed section ends up as
                                                // that of the last summary that matched it.
                                                articleEntry.article.related.add(article);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The input list is returned itself; all changes are made in place on its entries.
                return list6;
        }
    }

    /**
     * Stores its first argument in second and its second argument in first, the reverse of the
     * other constructor. Types 6 and above read the owner from second and the list from first; the
     * marker is not stored.
     */
    public MultiFunction(Object obj, Object obj2, int i, DefaultConstructorMarker marker) {
        this.type = i;
        this.second = obj;
        this.first = obj2;
    }
}
