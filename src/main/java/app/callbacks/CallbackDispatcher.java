/*
 * Wraps one target object and an integer kind so a single class can serve as many kinds of
 * callback: RxJava consumer, function, bi-consumer and single source, fragment-result listener,
 * content-loader result listener, menu action listener, and several interfaces with short
 * generated names. Each callback casts the target to the type its branch expects and does one
 * small step of work on it. The same kind number is read separately by each callback, so kind 3
 * means a collection dialog in accept(Object) but a deep-link router in apply. The largest branch,
 * apply kind 3, turns an incoming Uri into a DeepLinkItem wrapped in a Ref and updates the shared
 * AppConfiguration as it goes. Callers must pair each target with the kind that matches it,
 * because a mismatch only shows up as a ClassCastException when the callback fires.
 */
package app.callbacks;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.view.View;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import au.com.pacificmags.digital.diabeticliving.R;

import app.actions.OrderViewModel;
import app.article.parse.ArticleParser;
import app.article.ui.CampaignGiftHolder;
import app.menu.ActionMenu;
import app.billing.BillingService;
import app.model.newspaper.PublicationFilterKt;
import app.channels.ChannelListController;
import app.channels.ChannelListState;
import app.config.KymAnalyticsConfig;
import config.AppConfiguration;
import remote.RemoteConfig;
import settings.UserSettings;
import app.core.ContentLoader;
import app.core.Ref;
import app.core.ResourceReader;
import app.core.locator.AppContainer;
import deeplink.DeepLinkRouter;
import device.DeviceInfo;
import feed.EmptyStateItem;
import app.transform.ImageTransformation;
import app.books.InterestsManager;
import app.issue.IssueAccessStatus;
import app.issues.IssuesViewModel;
import json.JsonHelper;
import app.library.LibraryCheck;
import app.library.LibraryItem;
import app.download.ui.LibraryItemViewModel;
import app.logging.LogSender;
import app.mylibrary.MyLibraryViewModel;
import app.navigation.RouterLocator;
import app.net.ResponseParser;
import app.newsfeed.ChannelType;
import app.article2.PageSize;
import app.pages.PageSizes;
import app.popups.OptionsPopup;
import app.registration2.RegistrationFragment;
import app.resources.TranslationLanguages;
import app.server.ServerInfo;
import app.text.TextChecks;
import app.toc.TocPopup;
import toolbar.ToolbarFragment;
import app.ui.collections2.CollectionEditDialog;
import app.ui.collections2.CollectionListDialog;
import app.ui.collections2.TranslationHolder;
import app.util.ValueHolder;
import commentsadapter.CommentsAdapter;
import externalauth.AuthDialog;
import mirovik.MirovikInfo;

/**
 * The constructor does no checking, and each interface method chooses its behaviour from kind.
 * onFragmentResult, b, c, e, the two-argument accept, d, g and subscribe ignore kind and always
 * cast target to one fixed type.
 */
public final class CallbackDispatcher implements io.reactivex.functions.Consumer, FragmentResultListener, s5.a_2.a_3, n9.a_2, j7.a_2, j7.c_2, ContentLoader.OnResultListener, io.reactivex.functions.BiConsumer, io.reactivex.SingleOnSubscribe, ActionMenu.Listener, jo.f, io.reactivex.functions.Function {
    /**
     * Selects a branch inside the callbacks that switch on it. Its meaning depends on which
     * callback is invoked, and values with no explicit case fall to that switch's default branch.
     */
    public final int kind;
    /**
     * The object the callback acts on. Its runtime type must match the type the chosen callback
     * and kind cast it to.
     */
    public final Object target;

    /**
     * Stores both values as given. Nothing is cast or validated until one of the callbacks runs.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Forwards the request key and result bundle to a Kotlin two-argument function held in target
     * and drops whatever that function returns.
     */
    @Override
    public final void onFragmentResult(String string, Bundle bundle) {
        kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) this.target;
        function2.invoke(string, bundle);
    }

    @Override
    public final void accept(Object t) {
        // Kinds 0 to 10 have explicit cases. Any other kind reaches the default branch, which
        // expects a LibraryItemViewModel target and a Boolean value.
        switch (this.kind) {
            case 0:
                {
                    ListLoader loader = (ListLoader) target;
                    // The emitted value is ignored; only the arrival of an item matters, and it
                    // marks the loader as loaded.
                    loader.loaded = true;
                    return;
                }
            case 1:
                {
                    CommentsThreadView view = (CommentsThreadView) target;
                    // Used as an error handler: it hides the progress text and shows the error's
                    // localized message in a long toast on the view's context.
                    Throwable error = (Throwable) t;
                    view.progressMessage.setVisibility(View.GONE);
                    Toast.makeText(view.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            case 2:
                {
                    CollectionEditDialog dialog = (CollectionEditDialog) target;
                    // The emitted value is ignored. The order of steps clears any previous error,
                    // locks the name input and shows progress before the collections are
                    // refreshed, so the user cannot edit while the refresh runs.
                    dialog.labelNameInput.setError(null);
                    dialog.labelNameInput.setEnabled(false);
                    dialog.findViewById(R.id.progressMessage).setVisibility(View.VISIBLE);
                    dialog.createLabelView.setVisibility(View.GONE);
                    dialog.refreshCollections();
                    return;
                }
            // Error path for the same dialog: the Throwable is passed to showError unchanged.
            case 3:
                ((CollectionEditDialog) target).showError((Throwable) t);
                return;
            case 4:
                {
                    TranslationHolder holder = (TranslationHolder) target;
                    JsonElement element = (JsonElement) t;
                    // Writes a static field, so the parsed languages replace the translations seen
                    // by every TranslationHolder, not just this one. The element must be a JSON
                    // object; if its "translation" member is absent, getAsJsonObject returns null
                    // and that null is passed to the constructor.
                    TranslationHolder.translations = new TranslationLanguages(element.getAsJsonObject().getAsJsonObject("translation"));
                    holder.notifyUpdated();
                    return;
                }
            case 5:
                {
                    CampaignGiftHolder holder = (CampaignGiftHolder) target;
                    // The "http" prefix test also matches "https". The rewritten URL is stored
                    // back into the gift, so a later run finds an absolute URL and does not add
                    // the base again; for example "/img/a.png" becomes base URL plus "/img/a.png"
                    // exactly once.
                    if (!holder.gift.imageUrl.startsWith("http")) {
                        // Relative image paths are resolved against the server's base URL
                        holder.gift.imageUrl = ServerInfo.load().f().baseUrl + holder.gift.imageUrl;
                    }
                    // Records which URL the image view was last asked to show before the
                    // asynchronous Glide load starts.
                    holder.currentImageUrl = holder.gift.imageUrl;
                    // Loads through the application context held by AppContainer rather than the
                    // holder's view, and applies ImageTransformation to the decoded bitmap before
                    // it is placed into imageView.
                    com.bumptech.glide.Glide.with(AppContainer.getInstance().context).load(holder.gift.imageUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new ImageTransformation())).into(holder.imageView);
                    return;
                }
            case 6:
                {
                    TocPopup popup = (TocPopup) target;
                    Date date = (Date) t;
                    // The masthead date view may be missing from the popup layout, in which case
                    // the date is silently not shown.
                    TextView view = (TextView) popup.getContentView().findViewById(R.id.mast_head_date);
                    // The pattern comes from a string resource, so it can differ per translation,
                    // while month and day names follow the device's default locale.
                    if (view != null) {
                        view.setText(new SimpleDateFormat(popup.getContentView().getContext()
                                .getString(R.string.date_format_1),
                                Locale.getDefault()).format(date));
                    }
                    return;
                }
            // Keeps only the most recent emitted value; each new emission overwrites the previous
            // one.
            case 7:
                ((ValueHolder) target).value = t;
                return;
            case 8:
                {
                    Context context = (Context) target;
                    LogSender.Logs logs = (LogSender.Logs) t;
                    LogSender sender = LogSender.INSTANCE;
                    // target must be a Context and the value a LogSender.Logs; sending goes
                    // through the shared LogSender.INSTANCE.
                    sender.send(context, logs);
                    return;
                }
            case 9:
                {
                    AuthDialog.JsBridge bridge = (AuthDialog.JsBridge) target;
                    Ref ref = (Ref) t;
                    // A Ref holding null is how apply kind 3 reports a link that matched nothing,
                    // so those links are dropped here without navigating.
                    if (ref.value != null) {
                        RouterFragment mainRouter = RouterLocator.getMainRouter(bridge.dialog.getContext());
                        RouterFragment detailsRouter = RouterLocator.getDetailsRouter(bridge.dialog.getContext());
                        AppContainer.getInstance().getNavigator().handleDeepLink(mainRouter, detailsRouter, (DeepLinkItem) ref.value);
                    }
                    return;
                }
            case 10:
                {
                    OrderViewModel model = (OrderViewModel) target;
                    MirovikInfo mirovikInfo = (MirovikInfo) t;
                    // The info must be stored before updateServiceOptions runs, because that call
                    // recomputes the options from the order model.
                    model.orderModel.mMirovikInfo = mirovikInfo;
                    model.updateServiceOptions();
                    return;
                }
            default:
                {
                    LibraryItemViewModel model = (LibraryItemViewModel) target;
                    Boolean visible = (Boolean) t;
                    // Stores the new visibility and tests it in the same expression. Only when the
                    // item becomes hidden is pending cleared and the current edit-mode selection
                    // state published to the selection subject.
                    if (!(model.visible = visible)) {
                        model.pending = false;
                        model.getSelectedItemsSubject().publish(model.isSelectedInEditMode());
                    }
                    return;
                }
        }
    }

    /**
     * Kinds 0 to 13 have explicit cases. Any other kind reaches the default branch, which filters
     * an IssueAccessStatus's products.
     */
    @Override
    public final Object apply(Object object) {
        switch (kind) {
            // The input is not read at all; the target configuration object itself is returned as
            // the mapped value.
            case 0:
                {
                    // Any error is replaced by the fallback result
                    return (KymAnalyticsConfig) target;
                }
            case 1:
                {
                    InterestsManager manager = (InterestsManager) target;
                    List list = (List) object;
                    int page = manager.page;
                    // addNewInterests receives the pending collection and the new page of
                    // interests, and its return value is added to the old page. For example, page
                    // 2 with a return of 3 gives page 5. The list passes through unchanged.
                    manager.page = manager.addNewInterests(manager.pending, list) + page;
                    return list;
                }
            case 2:
                {
                    // Delegates entirely to the parser; whatever parse returns becomes the mapped
                    // value.
                    ResponseParser parser = (ResponseParser) target;
                    JsonElement element = (JsonElement) object;
                    return parser.parse(element);
                }
            case 3:
                {
                    DeepLinkRouter parser = (DeepLinkRouter) target;
                    Uri uri = (Uri) object;
                    if (!TextUtils.isEmpty(uri.getQueryParameter("pr_link"))) {
                        String prLink = uri.getQueryParameter("pr_link");
                        if (prLink != null && StringsKt.contains(prLink, "://", false)) {
                            uri = Uri.parse(prLink);
                        } else {
                            uri = Uri.parse(uri.getScheme() + "://" + uri.getHost() + "/" + prLink);
                        }
                    }
                    // Both flags are read before the "shared" link below can set deepLinks.shared,
                    // so the link that switches shared mode on is still handled by the extended
                    // pass in this call.
                    AppConfiguration.DeepLinks deepLinks = parser.configuration.deepLinks;
                    boolean extendedLinks = !deepLinks.shared;
                    boolean purchaseLinks = deepLinks.purchases;
                    // A null action is turned into "" so the case-insensitive comparisons below
                    // see a string; the later extended pass calls getAction again and uses that
                    // raw result.
                    String action = parser.getAction(uri);
                    if (action == null) {
                        action = "";
                    }
                    // Precedence runs as follows: a jwt, then a token (both give HotSpot), then
                    // the "download" action, then the catalog, books and search actions, and
                    // finally the issue branch, which handles "order" and "open" when no
                    // article_id is present.
                    DeepLinkItem item;
                    if (!TextUtils.isEmpty(uri.getQueryParameter("jwt"))) {
                        String jwt = uri.getQueryParameter("jwt");
                        item = new DeepLinkItem.HotSpot(jwt);
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("token"))) {
                        String token = uri.getQueryParameter("token");
                        item = new DeepLinkItem.HotSpot(token);
                    } else if (StringsKt.equals("download", action, true)) {
                        String cid = uri.getQueryParameter("cid");
                        String date = uri.getQueryParameter("date");
                        boolean reloadCatalog = tp.i_2.a(uri.getQueryParameter("reloadCatalog"), "1");
                        item = new DeepLinkItem.MyLibrary(cid, date, reloadCatalog, 4);
                    } else if (!StringsKt.equals("order", action, true)
                            && (!StringsKt.equals("open", action, true) || !TextUtils.isEmpty(uri.getQueryParameter("article_id")))) {
                        // An "open" action that carries an article_id also reaches this chain. It
                        // matches none of the three checks, so it ends with a null item and is
                        // left to the later passes.
                        if (StringsKt.equals("publications", action, true)) {
                            // Collects the server-side field names in the order the query names
                            // are returned, and each recognised name is added once. For example,
                            // "?country=ca&language=en" gives ["countrycode", "language_iso_code"]
                            // with country "ca" and language "en". Unrecognised names are skipped.
                            ArrayList<String> fields = new ArrayList<>();
                            String country = null;
                            String region = null;
                            String type = null;
                            String language = null;
                            String category = null;
                            for (String name : uri.getQueryParameterNames()) {
                                if (name != null) {
                                    switch (name) {
                                        case "language":
                                            {
                                                fields.add("language_iso_code");
                                                language = uri.getQueryParameter(name);
                                                break;
                                            }
                                        case "region":
                                            {
                                                fields.add("region");
                                                region = uri.getQueryParameter(name);
                                                break;
                                            }
                                        case "type":
                                            {
                                                fields.add("publication_type");
                                                type = uri.getQueryParameter(name);
                                                break;
                                            }
                                        case "category":
                                            {
                                                fields.add("category");
                                                category = uri.getQueryParameter(name);
                                                break;
                                            }
                                        case "country":
                                            {
                                                fields.add("countrycode");
                                                country = uri.getQueryParameter(name);
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                }
                            }
                            boolean reloadCatalog = tp.i_2.a(uri.getQueryParameter("reloadCatalog"), "1");
                            item = new DeepLinkItem.PublicationsCatalog(country, region, type, language, category, reloadCatalog, fields);
                        } else if (StringsKt.startsWith(action, "books", true)) {
                            // Decided by path shape. "books" alone with no query gives the books
                            // list, "books/123" with no query opens book "123", and any query
                            // parameter, or a deeper path, builds a filtered list instead.
                            if (uri.getPathSegments().size() == 1 && uri.getQueryParameterNames().isEmpty()) {
                                item = DeepLinkItem.BooksList.INSTANCE;
                            } else if (uri.getPathSegments().size() == 2 && uri.getQueryParameterNames().isEmpty()) {
                                String bookId = uri.getPathSegments().get(1);
                                item = new DeepLinkItem.BookDetails(bookId);
                            } else {
                                String authorParam = uri.getQueryParameter("author");
                                Integer authorId;
                                // toIntOrNull turns a non-numeric author such as "abc" into null,
                                // just like a missing parameter, so it does not fail.
                                if (authorParam != null) {
                                    authorId = kotlin.text.StringsKt.toIntOrNull(authorParam);
                                } else {
                                    authorId = null;
                                }
                                String sectionParam = uri.getQueryParameter("section");
                                NewspaperFilter.BookFilter.Section section;
                                // Unknown section values fall back to ALL, the same as when the
                                // parameter is absent.
                                if (sectionParam != null) {
                                    switch (sectionParam) {
                                        case "recently-released":
                                            section = NewspaperFilter.BookFilter.Section.NEWS_RELEASES;
                                            break;
                                        case "featured":
                                            section = NewspaperFilter.BookFilter.Section.FEATURED;
                                            break;
                                        case "recently-added":
                                            section = NewspaperFilter.BookFilter.Section.JUST_ADDED;
                                            break;
                                        default:
                                            section = NewspaperFilter.BookFilter.Section.ALL;
                                            break;
                                    }
                                } else {
                                    section = NewspaperFilter.BookFilter.Section.ALL;
                                }
                                // The list title is chosen from the section: ALL maps to the
                                // generic books string, and the three named sections map to their
                                // own strings.
                                ResourceReader resources = parser.resources;
                                int titleRes;
                                switch (section) {
                                    case FEATURED:
                                        titleRes = R.string.featured;
                                        break;
                                    case NEWS_RELEASES:
                                        titleRes = R.string.new_releases;
                                        break;
                                    case JUST_ADDED:
                                        titleRes = R.string.just_added;
                                        break;
                                    default:
                                        titleRes = R.string.books;
                                        break;
                                }
                                String title = resources.getString(titleRes);
                                String categoryParam = uri.getQueryParameter("category");
                                Integer categoryId = categoryParam != null ? kotlin.text.StringsKt.toIntOrNull(categoryParam) : null;
                                String seriesParam = uri.getQueryParameter("series");
                                Integer seriesId = seriesParam != null ? kotlin.text.StringsKt.toIntOrNull(seriesParam) : null;
                                // The author type is set only when a numeric author id was parsed;
                                // otherwise both author fields stay null.
                                String authorType = authorId != null ? "A01" : null;
                                String publisherParam = uri.getQueryParameter("publisher");
                                Integer publisherId = publisherParam != null ? kotlin.text.StringsKt.toIntOrNull(publisherParam) : null;
                                NewspaperFilter filter = PublicationFilterKt.createBookFilter(title,
                                        new NewspaperFilter.BookFilter(section, categoryId, authorType, authorId, seriesId, publisherId));
                                item = new DeepLinkItem.PublicationsList(filter);
                            }
                        } else if (StringsKt.equals("search", action, true)) {
                            String term = uri.getQueryParameter("term");
                            // A missing term becomes an empty search rather than a null query.
                            String query = term == null ? "" : term;
                            item = new DeepLinkItem.Search(query);
                        } else {
                            item = null;
                        }
                    } else {
                        // A document-id is looked up in the catalog under the key "doc_id_" plus
                        // the id, so "42" searches for "doc_id_42". A match opens the reader on
                        // that item's numeric id; no match falls back to a publications view for
                        // the document.
                        String documentId = uri.getQueryParameter("document-id");
                        if (documentId != null) {
                            LibraryItem libraryItem = parser.catalog.findItem("doc_id_" + documentId);
                            if (libraryItem != null) {
                                long issueId = libraryItem.id;
                                item = new DeepLinkItem.Reader(String.valueOf(issueId));
                            } else {
                                item = new DeepLinkItem.PublicationsWithDocument(documentId);
                            }
                        } else {
                            String cid = uri.getQueryParameter("cid");
                            // cid wins over spcontentid when both are present.
                            String contentId = cid == null ? uri.getQueryParameter("spcontentid") : cid;
                            String date = uri.getQueryParameter("date");
                            // A missing date is passed as "". The third argument here is
                            // forceDownload, while the purchase pass below passes the "order"
                            // parameter in the same position.
                            item = parser.createIssueItem(contentId, date == null ? "" : date,
                                    uri.getQueryParameter("forceDownload"), uri.getQueryParameter("reloadCatalog"));
                        }
                    }
                    // This pass runs only when nothing has matched yet and the configuration was
                    // not in shared mode when this call began.
                    if (item == null && extendedLinks) {
                        String path = parser.getAction(uri);
                        boolean hotspotsEnabled = parser.configuration.hotspots.enabled;
                        // When hotspots are disabled, a "hotspot_map" link matches none of the
                        // later checks either and ends with a null item.
                        if (StringsKt.equals("hotspot_map", path, true) && hotspotsEnabled) {
                            String search = uri.getQueryParameter("search");
                            String northEastLat = uri.getQueryParameter("northEastLat");
                            String northEastLng = uri.getQueryParameter("northEastLng");
                            String southWestLat = uri.getQueryParameter("southWestLat");
                            String southWestLng = uri.getQueryParameter("southWestLng");
                            item = new DeepLinkItem.HotSpotMap(search, northEastLat, northEastLng,
                                    southWestLat, southWestLng);
                        } else if (StringsKt.equals("channel", path, true)) {
                            // The channel is fixed to Bookmarks; only the bookmark id comes from
                            // the link.
                            String channel = ChannelType.Bookmarks.name();
                            String bookmarkId = uri.getQueryParameter("bookmarkId");
                            item = new DeepLinkItem.Newsfeed(channel, null, bookmarkId, 2);
                        } else if (StringsKt.equals("sign-in", path, true)) {
                            String userName = uri.getQueryParameter("user-name");
                            String password = uri.getQueryParameter("password");
                            String server = uri.getQueryParameter("server");
                            String provider = uri.getQueryParameter("provider");
                            item = new DeepLinkItem.Authorization(userName, password, server, provider);
                        } else if (StringsKt.equals("shared", path, true)) {
                            // This branch changes the shared configuration rather than producing a
                            // destination: it hides navigation, turns off account, registration
                            // and menu, and marks shared mode on. Because deepLinks.shared is now
                            // true, later links skip this extended pass.
                            AppConfiguration configuration = parser.configuration;
                            configuration.deepLinks.shared = true;
                            AppConfiguration.Display display = configuration.display;
                            display.showNavigation = false;
                            display.shared = true;
                            AppConfiguration.Features features = configuration.features;
                            features.shared = true;
                            features.accountEnabled = false;
                            features.registrationEnabled = false;
                            features.menuEnabled = false;
                            item = null;
                        } else if (StringsKt.equals("issue_gift", path, true)) {
                            String bookmarkId = uri.getQueryParameter("bookmarkId");
                            String campaignId = uri.getQueryParameter("campaignId");
                            String cid = uri.getQueryParameter("cid");
                            item = new DeepLinkItem.Gift(cid, bookmarkId, campaignId);
                        } else if (tp.i_2.a("news_feed", path)) {
                            String articleId = uri.getQueryParameter("articleId");
                            item = new DeepLinkItem.Newsfeed(null, articleId, null, 5);
                        } else if (StringsKt.equals("open-web-page", path, true)) {
                            String url = uri.getQueryParameter("url");
                            item = new DeepLinkItem.WebPage(url);
                        } else if (StringsKt.equals("campaign", path, true)) {
                            String id = uri.getQueryParameter("id");
                            item = new DeepLinkItem.CampaignLanding(id);
                        } else if (StringsKt.equals("premiumtrial-details", path, true)
                                || StringsKt.equals("premiumtrial-try", path, true)) {
                            // The matched path itself is passed on, so the item can tell
                            // "premiumtrial-details" from "premiumtrial-try".
                            item = new DeepLinkItem.StartTrial(path);
                        } else if (StringsKt.equals("iap-purchase", path, true) && TextChecks.hasText(uri.getQueryParameter("product-id"))) {
                            // Reached only when the product-id parameter passed
                            // TextChecks.hasText, so a blank id falls through to the null item.
                            String productId = uri.getQueryParameter("product-id");
                            item = new DeepLinkItem.IapPurchase(productId);
                        } else {
                            item = null;
                        }
                    }
                    // The purchase pass runs only when nothing has matched yet, purchase links are
                    // allowed, purchasing is enabled in the configuration and the host check
                    // passes.
                    if (item == null && purchaseLinks) {
                        if (parser.configuration.purchase.enabled && tp.i_2.a(uri.getHost(), "purchase")) {
                            String cid = uri.getQueryParameter("cid");
                            // cid is preferred, with maincid as the fallback content id.
                            String contentId = cid == null ? uri.getQueryParameter("maincid") : cid;
                            String date = uri.getQueryParameter("date");
                            item = parser.createIssueItem(contentId, date == null ? "" : date,
                                    uri.getQueryParameter("order"), uri.getQueryParameter("reloadCatalog"));
                        } else {
                            item = null;
                        }
                    }
                    // Locale handling runs whether or not any item matched. A parameter that is
                    // present but empty clears the configured locale, while an absent parameter
                    // leaves it untouched.
                    String language = uri.getQueryParameter("language");
                    if (language != null) {
                        AppConfiguration configuration = parser.configuration;
                        if (TextUtils.isEmpty(language)) {
                            configuration.locale = null;
                        } else {
                            // "en-US" style values carry a country after the dash
                            int separator = StringsKt.indexOf(language, "-", 0, false);
                            // The dash must come after at least one character. "fr-CA" gives
                            // language "fr" with country "CA", "de" gives language only, and "-US"
                            // (dash at index 0) is passed whole as a language.
                            if (separator > 0) {
                                String languageCode = language.substring(0, separator);
                                String countryCode = language.substring(separator + 1);
                                configuration.locale = new Locale(languageCode, countryCode);
                            } else {
                                configuration.locale = new Locale(language);
                            }
                        }
                        configuration.applyLocale();
                    }
                    String exitButton = uri.getQueryParameter("exit_button");
                    // An empty or missing value leaves the existing exit button setting as it is.
                    if (!TextUtils.isEmpty(exitButton)) {
                        parser.configuration.display.exitButton = exitButton;
                    }
                    // This only ever switches the wake lock on; no link handled here turns it back
                    // off.
                    if (tp.i_2.a("on", uri.getQueryParameter("wakelock"))) {
                        parser.configuration.display.wakeLock = true;
                    }
                    // Wrapped in a Ref so that "no match" can travel as a value: RxJava streams do
                    // not allow null items, and the consumer (accept kind 9) checks ref.value for
                    // null.
                    return new Ref<>(item);
                }
            case 4:
                {
                    BillingService billing = (BillingService) target;
                    List list = (List) object;
                    // The query type is set to "subs" before the parameters are built. The
                    // incoming list and the billing service are then wrapped into a new source
                    // object that is returned in place of the list.
                    o3.l_2.a_2 builder = new o3.l_2.a_2();
                    builder.a = "subs";
                    o3.l_2 params = new o3.l_2(builder);
                    com.braze.ui.inappmessage.BillingCallbacks source = new com.braze.ui.inappmessage.BillingCallbacks(billing, params, list, 3);
                    return new to.b_2<>(source);
                }
            case 5:
                {
                    // The incoming value is ignored; the mapping switches to whatever
                    // loadLibraryItems returns.
                    MyLibraryViewModel model = (MyLibraryViewModel) target;
                    return model.loadLibraryItems();
                }
            case 6:
                {
                    IssuesViewModel model = (IssuesViewModel) target;
                    List list = (List) object;
                    // Items are changed in place: missing sizes are filled from PageSizes where a
                    // match exists, and items that still lack a size skip the thumbnail step.
                    for (LibraryItem libraryItem : (List<LibraryItem>) list) {
                        if (libraryItem.width == 0 || libraryItem.height == 0) {
                            PageSize size = PageSizes.find(libraryItem);
                            if (size != null) {
                                libraryItem.width = size.width;
                                libraryItem.height = size.height;
                            }
                        }
                        int width = libraryItem.width;
                        if (width != 0) {
                            int height = libraryItem.height;
                            if (height != 0) {
                                int itemWidth = model.thumbnailWidth;
                                // Once both thumbnail sizes are non-zero, later items skip this
                                // block, so the sizing is based on the first item with known
                                // dimensions.
                                if (itemWidth == 0 || model.thumbnailHeight == 0) {
                                    int screenWidth = config.Config.getScreenSize(AppContainer.getInstance().context).x;
                                    int screenHeight = config.Config.getScreenSize(AppContainer.getInstance().context).y;
                                    // Scales the height by the item's aspect ratio. For example, a
                                    // 600 by 800 page with a thumbnail width of 150 gives a height
                                    // of 200.
                                    model.thumbnailHeight = (int) ((float) height / width * itemWidth);
                                    // Items may take at most a third (tablet portrait) or half of the screen height
                                    double maxHeight = screenHeight * (DeviceInfo.isTablet() && screenHeight > screenWidth ? 0.33 : 0.5);
                                    double calculatedHeight = model.thumbnailHeight;
                                    // When the height goes over the cap, both sizes shrink in
                                    // proportion. With a 1000-pixel screen on a phone the cap is
                                    // 500, so a computed 600 becomes 500 and the width is scaled
                                    // by 500/600.
                                    if (calculatedHeight > maxHeight) {
                                        model.thumbnailWidth = (int) (maxHeight / calculatedHeight * model.thumbnailWidth);
                                        model.thumbnailHeight = (int) maxHeight;
                                    }
                                    UserSettings settings = AppContainer.getInstance().getUserSettings();
                                    int itemHeight = model.thumbnailHeight;
                                    // The final height is saved in preferences under
                                    // "publications_last_calculated_height"; apply() writes it
                                    // asynchronously.
                                    settings.preferences.edit().putInt("publications_last_calculated_height", itemHeight).apply();
                                }
                            }
                        }
                    }
                    // The same list instance, now holding the adjusted sizes, is both cached on
                    // the model and passed downstream.
                    model.cachedItems.addAll(list);
                    return list;
                }
            case 7:
                {
                    NewspaperFilter filter = (NewspaperFilter) target;
                    List list = (List) object;
                    // Sorts using the filter's own sort setting, then returns the sorted result in
                    // place of the input.
                    return PublicationFilterKt.sortPublicationsWithDefaults(list, filter.sort, 2);
                }
            case 8:
                {
                    BaseFeed holder = (BaseFeed) target;
                    List list = (List) object;
                    // Side effect only: the feed takes the items, and the unchanged list continues
                    // downstream.
                    holder.addItems(list);
                    return list;
                }
            case 9:
                {
                    ArticlesLoader loader = (ArticlesLoader) target;
                    // The input is an array of JSON responses, one per request, and each must hold
                    // an "Articles" array. Articles are flattened in response order and then in
                    // array order.
                    Object[] results = (Object[]) object;
                    ArrayList list = new ArrayList<>();
                    for (Object result : results) {
                        for (JsonElement element : ((JsonElement) result).getAsJsonObject().get("Articles")
                                .getAsJsonArray()) {
                            // An article that throws a RuntimeException while parsing is reported
                            // through mu.a_2.a and replaced by a placeholder built from its
                            // ArticleId. One bad article therefore does not fail the whole batch,
                            // and positions in the list stay aligned.
                            try {
                                list.add(ArticleParser.parseArticle(element.getAsJsonObject()));
                            } catch (RuntimeException e) {
                                mu.a_2.a(e);
                                list.add(loader.articles.createPlaceholder(element.getAsJsonObject().get("ArticleId").getAsString()));
                            }
                        }
                    }
                    return list;
                }
            case 10:
                {
                    SocialProfileProvider provider = (SocialProfileProvider) target;
                    JsonElement element = (JsonElement) object;
                    JsonObject asJsonObject = element.getAsJsonObject();
                    // A missing or non-array "FeedItems" member ends in the IOException at the
                    // bottom.
                    if (asJsonObject.has("FeedItems")) {
                        JsonElement feedItems = asJsonObject.get("FeedItems");
                        if (feedItems.isJsonArray()) {
                            JsonArray asJsonArray = feedItems.getAsJsonArray();
                            // An empty page marks the provider as exhausted and returns a single
                            // EmptyStateItem, so the list shows an empty state instead of nothing.
                            if (asJsonArray.size() == 0) {
                                provider.exhausted = true;
                                ArrayList list = new ArrayList<>();
                                list.add(new EmptyStateItem());
                                return go.u_2.s(list);
                            }
                            // The "Token" value is stored as the next page token before the
                            // missing articles are fetched for this page.
                            provider.pageToken = asJsonObject.get("Token").getAsString();
                            return provider.fetchMissingArticles(asJsonArray, new SocialProfileParams(provider));
                        }
                    }
                    return go.u_2.n(new IOException("Something went wrong"));
                }
            case 11:
                {
                    SimilarStoriesFeed loader = (SimilarStoriesFeed) target;
                    JsonElement element = (JsonElement) object;
                    JsonObject asJsonObject = element.getAsJsonObject();
                    if (asJsonObject.has("Items")) {
                        JsonElement items = asJsonObject.get("Items");
                        if (items.isJsonArray()) {
                            JsonArray asJsonArray = items.getAsJsonArray();
                            if (asJsonArray.size() == 0) {
                                loader.exhausted = true;
                                ArrayList list = new ArrayList<>();
                                list.add(new EmptyStateItem());
                                return go.u_2.s(list);
                            }
                            // The offset moves past this page plus one. For example, from offset 0
                            // with 10 items it becomes 11. Whether this was the first page is
                            // captured before the update and handed to InsertTopItemConsumer.
                            int offset = loader.offset;
                            boolean firstPage = offset == 0;
                            loader.offset = asJsonArray.size() + 1 + offset;
                            go.u_2 single = loader.parseItems(asJsonArray);
                            InsertTopItemConsumer mapper = new InsertTopItemConsumer(loader, firstPage);
                            Objects.requireNonNull(single);
                            return new to.k_2<>(single, mapper);
                        }
                    }
                    // Reached when "Items" is missing or is not an array.
                    return go.u_2.n(new IOException("Something went wrong"));
                }
            case 12:
                {
                    CommentsAdapter.CommentEntry info = (CommentsAdapter.CommentEntry) target;
                    JsonElement element = (JsonElement) object;
                    JsonObject asJsonObject = element.getAsJsonObject();
                    // Returns likes, dislikes and the entry's position, in that order. The
                    // comment's current counts are passed as the fallbacks when the response lacks
                    // the vote fields.
                    return new int[]{JsonHelper.getInt(asJsonObject, "LikeItVotes", info.comment.likesCount),
                            JsonHelper.getInt(asJsonObject, "HateItVotes", info.comment.dislikesCount), info.position};
                }
            case 13:
                {
                    ChannelListController.Loader loader = (ChannelListController.Loader) target;
                    List list = (List) object;
                    // Stores the channel list on the owning controller's state and returns that
                    // same state object, not a copy.
                    ChannelListState state = loader.this$0.state;
                    state.data.channels = list;
                    return state;
                }
            default:
                {
                    IssueAccessStatus status = (IssueAccessStatus) target;
                    List verified = (List) object;
                    // The verified products are copied out first, and only then is the product
                    // list cleared and refilled, so the list is never read while it is being
                    // cleared. For example, products A, B and C with only B verified leave [B].
                    ArrayList filtered = new ArrayList<>();
                    // Keep only the products whose purchase was verified
                    for (Object product : status.iapProducts) {
                        if (CollectionsKt.contains(verified, ((IapProduct) product).sku)) {
                            filtered.add(product);
                        }
                    }
                    // The status's own list is changed in place, and the same status object is
                    // returned.
                    List products = status.iapProducts;
                    products.clear();
                    products.addAll(filtered);
                    return status;
                }
        }
    }

    /**
     * Passes the JSON array and the two integers straight to showResults and returns Unit, as a
     * Kotlin function type expects.
     */
    @Override
    public final Object b(Object object, Object object2, Object object3) {
        ListLoader loader = (ListLoader) this.target;
        JsonArray array = (JsonArray) object;
        Integer first = (Integer) object2;
        Integer second = (Integer) object3;
        loader.showResults(array, first, second);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Calls onPageLoaded with 1 for each entry returned by pageStore.u(), in iteration order, and
     * returns null.
     */
    @Override
    public final Object c() {
        app.dispatch2.PageLoader initializer = (app.dispatch2.PageLoader) this.target;
        for (k5.m_2 context : initializer.pageStore.u()) {
            initializer.callback.onPageLoaded(context, 1);
        }
        return null;
    }

    /**
     * Forwards task.k() to source.d when task.o() is true; otherwise it passes task.j() to
     * source.c. requireNonNull makes a null j() throw a NullPointerException here instead of
     * passing null along.
     */
    @Override
    public final Object e(j7.g_2 task) {
        j7.h_2 source = (j7.h_2) this.target;
        if (task.o()) {
            source.d(task.k());
        } else {
            Exception exception = task.j();
            Objects.requireNonNull(exception);
            source.c(exception);
        }
        return null;
    }

    /**
     * Kind 5 tells the registration fragment to update the main activity with the arguments false
     * and true; any other kind finishes the Main activity held in target.
     */
    @Override
    public final void onResult() {
        switch (this.kind) {
            case 5:
                {
                    RegistrationFragment fragment = (RegistrationFragment) this.target;
                    fragment.updateMainActivity(false, true);
                    return;
                }
            default:
                {
                    Main main = (Main) this.target;
                    main.finish();
                    return;
                }
        }
    }

    /**
     * The map and the error are checked separately, so both branches can run in one call. A null
     * or empty map leaves loaded unchanged, and a null error logs nothing.
     */
    @Override
    public final void accept(Object object, Object object2) {
        RemoteConfig config = (RemoteConfig) this.target;
        Map map = (Map) object;
        Throwable error = (Throwable) object2;
        if (map != null && !map.isEmpty()) {
            config.loaded = true;
            config.updates.c(map);
        }
        // Failures are logged under the "RCU FAILED" tag line, followed by the Throwable itself.
        if (error != null) {
            mu.a_2.a_3 logger = mu.a_2.a;
            logger.o("RCU FAILED");
            logger.d(error);
        }
    }

    /**
     * The action id n is not read; behaviour depends only on kind.
     */
    @Override
    public final void onAction(int n) {
        switch (this.kind) {
            // Kind 8 opens a collection list for the default service, then dismisses the
            // fragment's popup menu.
            case 8:
                {
                    FlowFragment fragment = (FlowFragment) this.target;
                    Context context = fragment.requireContext();
                    new CollectionListDialog(context, AppContainer.getInstance().getServiceRepository().getDefaultService(), null, null).show();
                    fragment.popupMenu.dismiss();
                    return;
                }
            // Other kinds close any open options popup and, if the toolbar has a menu button, show
            // the menu anchored to it again.
            default:
                {
                    ToolbarFragment toolbar = (ToolbarFragment) this.target;
                    OptionsPopup popup = toolbar.popup;
                    if (popup != null) {
                        popup.dismiss();
                    }
                    ImageButton button = toolbar.menuButton;
                    if (button != null) {
                        toolbar.showMenu(button);
                    }
                    return;
                }
        }
    }

    /**
     * cancel(false) lets a run already in progress finish and only stops runs that have not
     * started yet.
     */
    @Override
    public final void d(j7.g_2 task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    /**
     * Passes the bundle unchanged to the g method of the wrapped object's a field.
     */
    @Override
    public final void g(Bundle bundle) {
        ((l9.a_2) this.target).a.g(bundle);
    }

    /**
     * Runs the library check synchronously on the subscribing thread and emits its Boolean result
     * as the single success value.
     */
    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter) {
        Boolean result = ((LibraryCheck) this.target).run();
        ((to.b_2.a_2) emitter).onSuccess(result);
    }
}
