/*
 * Runs one of nine unrelated jobs on whatever thread calls call(); taskId picks the job and each
 * job casts payload to the type it expects, so a mismatched id and payload fails with
 * ClassCastException. Id 0 records a heartbeat, 1 marks a library item published and 2 posts a
 * get-issues order. Id 3 loads ad configuration from a file, 4 queries publication rows, 5 creates
 * a channel adapter once, 6 performs an HTTP request returning parsed JSON, 7 updates a library
 * item, and any other id resets an issues view model. Return types differ per job, and exceptions
 * propagate to the caller.
 */
package app.heartbeat;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.net.TrafficStats;
import android.text.TextUtils;

import app.ads.AdManager;
import ad.AdPlacement;
import ad.AdPosition;
import ad.Advertisement;

import app.article.parse.AttributeStartListener;
import app.article2.IssueStartElementListener;
import app.auth.ListStartListener;
import app.billing.PurchaseData;
import app.channels.ChannelListAdapter;
import app.channels.ChannelListFragment;
import app.core.InterestCellBinder;
import app.core.OrderHelper;
import app.core.locator.AppContainer;
import app.data.NewspaperDbAdapter;
import app.device.NetworkMonitor;
import app.errors.ErrorResponseParser;
import app.bus.EventBus;
import app.issues.IssueDateComparator;
import app.issues.IssuesViewModel;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.model.newspaper.CatalogManager;
import app.model.newspaper.PublicationFilterKt;
import app.api.IssueRequests;
import app.requests.ProductStartListener;
import app.api.TextFields;
import app.storage.LibraryStore;
import app.util.IoUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WorkerTask implements Callable {
    /**
     * Selects the branch of call(): ids 0 to 7 have their own branch and any other value runs the
     * default one.
     */
    public final int taskId;
    /**
     * The object the chosen job works on; its required type depends on taskId.
     */
    public final Object payload;

    public WorkerTask(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final Object call() throws Exception {
        switch (taskId) {
            case 0: {
                final HeartBeatController controller = (HeartBeatController) payload;
                // Holds the controller's monitor, which recordHeartBeat also takes as a
                // synchronized method, so recording and flushing never overlap.
                synchronized (controller) {
                    final HeartbeatStorage storage = controller.storage.get();
                    final long now = System.currentTimeMillis();
                    final String userAgent = controller.sdkProvider.get().a();
                    // Stores the current time with the string from sdkProvider.get().a(); the job
                    // then returns null as its Void result.
                    storage.record(now, userAgent);
                }
                return null;
            }
            case 1: {
                final LibraryItem item = ((NewspaperView) payload).libraryItem;
                // Saves the item and posts a change event only on the first call; once published
                // is true, later calls only return Unit.
                if (true != item.published) {
                    item.published = true;
                    LibraryStore.save(item);
                    EventBus.MainThreadExecutor.post(new MyLibraryCatalog.ChangeEvent());
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                final OrderHelper orderHelper = (OrderHelper) payload;
                GetIssuesResponse responseObj = null;
                // Without an issue date no request is made and null is returned.
                if (orderHelper.state.issueDate != null) {
                    final String cid = orderHelper.state.cid;
                    final Date fromDate = orderHelper.state.issueDate.date;
                    final boolean includeSupplements = orderHelper.state.includeSupplements;
                    final Service service = orderHelper.state.service;
                    final PurchaseData purchaseData = orderHelper.purchaseInfo;
                    final boolean skipMessageQueue = orderHelper.state.skipMessageQueue;


                    final HashMap<String, String> response = new HashMap<String, String>();
                    {

                        // The body is built from XML fragments in a fixed order: CID and issue
                        // date, then the optional supplements, store purchase, queue-skip and
                        // device-id tags.
                        String body = "<CID>" + cid + "</CID>" +
                                "<issueDate>" + IssueRequests.createDateFormat().format(fromDate) + "</issueDate>";
                        String sku = null;
                        String token = null;

                        if (includeSupplements) {
                            body += "<include-supplements>1</include-supplements>";
                        }

                        // Store-related tags are added only when the Google store is enabled in
                        // the app config.
                        if (AppContainer.get().getConfig().store.googleStoreEnabled) {
                            body += "<google-store>1</google-store>";
                            if (purchaseData != null) {
                                sku = purchaseData.sku;
                                token = purchaseData.token;
                                // The sku and token tags are written only when both are present,
                                // and userid only alongside them and only when it is non-empty.
                                if (sku != null && token != null) {
                                    body += String.format("<sku>%s</sku>", sku);
                                    body += String.format("<token>%s</token>", token);
                                    if (!TextUtils.isEmpty(purchaseData.userId)) {
                                        body += String.format("<userid>%s</userid>", purchaseData.userId);
                                    }
                                }
                            }
                        }

                        if (skipMessageQueue) {
                            body += "<skip-message-queue>1</skip-message-queue>";
                        }

                        // Device ids and the force-update check are sent only for services whose
                        // requiresDeviceIds is true.
                        if (service.requiresDeviceIds()) {
                            body += "<advertising-id>" + AppContainer.get().settings.advertisingId + "</advertising-id>";
                            body += "<vendor-id>" + AppContainer.get().settings.vendorId + "</vendor-id>";

                            final NetworkMonitor wcd = new NetworkMonitor(AppContainer.get().context);
                            // When isAvailable is true, the force-update-ids tag is added and
                            // markUpdated is called before the request is sent.
                            if (wcd.isAvailable()) {
                                body += "<force-update-ids>1</force-update-ids>";
                                wcd.markUpdated();
                            }
                        }

                        final TextFields task = new TextFields("get-issues", false);
                        task.body = body;

                        // Listeners are attached before execute so that its parsing fills
                        // response, products and bundles, which are read right after it returns.
                        task.root.getChild("issue").setStartElementListener(
                                new AttributeStartListener(response, 1));

                        final LinkedList products = new LinkedList();
                        task.root.getChild("products").getChild("product-id").setStartElementListener(
                                new ProductStartListener(fromDate, products, 1));

                        final LinkedList<BundleProduct> bundles = new LinkedList<BundleProduct>();
                        task.root.getChild("internal-bundle-products").getChild("bundle").setStartElementListener(
                                new ListStartListener(bundles, 2));

                        task.root.getChild("external-service").setStartElementListener(
                                new IssueStartElementListener(response, 4));

                        task.execute(service, null);

                        // Products are passed only when at least one was parsed and sku and token
                        // both stayed null: the store is disabled, there is no purchase data, or
                        // the purchase data has neither value. For example, a purchase with a sku
                        // but a null token still leaves sku set, so null is passed even though no
                        // sku tag was sent.
                        if (products.size() > 0 && sku == null && token == null) {
                            responseObj = new GetIssuesResponse(response, products, bundles, service,
                                    includeSupplements, skipMessageQueue, false, null);
                        } else {
                            responseObj = new GetIssuesResponse(response, null, bundles, service,
                                    includeSupplements, skipMessageQueue, false, null);
                        }

                        responseObj.requestOption = orderHelper.requestOption;

                        // A result of "0" clears the catalog's entries for this service under the
                        // catalog's lock and resets the matching item's waiting and failed flags.
                        // Any other result, including a missing one, sets issue-title instead.
                        if ("0".equals(response.get("result"))) {
                            final MyLibraryCatalog catalog = orderHelper.issueRepository;
                            final Service stateService = orderHelper.state.service;
                            synchronized (catalog) {
                                catalog.clearService(stateService);
                            }

                            LibraryItem item = orderHelper.issueRepository.findItem(orderHelper.state.cid, orderHelper.state.issueDate.date);
                            if (item != null) {
                                item.waiting = false;
                                item.failed = false;
                            }

                            // Polls every 250 ms for at most 5000 ms, so at most 20 sleeps. It
                            // stops early when the thread is interrupted, no item was found or the
                            // item is ready; an interrupt during a sleep throws
                            // InterruptedException out of call.
                            long timeout = 5000; // 5s
                            while (!Thread.currentThread().isInterrupted()
                                    && item != null && !item.isReady() && timeout > 0) {
                                Thread.sleep(250);
                                timeout -= 250;
                            }
                        } else {
                            final NewspaperDbAdapter newspaperDbAdapter = orderHelper.library;
                            final app.model.newspaper.Publication publication = newspaperDbAdapter.findPublication(
                                    orderHelper.state.service, orderHelper.state.cid);
                            // An unknown publication gives an empty title rather than null.
                            responseObj.attributes.put("issue-title", publication != null ? publication.title : "");
                        }
                    }
                }
                return responseObj;
            }
            case 3: {
                final AdManager adManager = (AdManager) payload;
                // A null payload passes the cast but fails here with a NullPointerException.
                Intrinsics.checkNotNullParameter(adManager, "this$0");
                ArrayList<Advertisement> list = new ArrayList<>();

                // Reads the file named by fileName from the app's private files and expects a
                // top-level object with a config array. A missing key or a non-object value makes
                // the gson calls throw, and that exception leaves call.
                JsonArray configArray = JsonParser.parseString(IoUtils.readToStringBuilder(adManager.context.openFileInput(adManager.fileName)).toString())
                        .getAsJsonObject()
                        .get("config")
                        .getAsJsonArray();

                Intrinsics.checkNotNullExpressionValue(configArray, "parseString(builder.toSt\u2026get(\"config\").asJsonArray");
                for (JsonElement configElement : configArray) {
                    JsonObject asJsonObject = configElement.getAsJsonObject();
                    Intrinsics.checkNotNullExpressionValue(asJsonObject, "it.asJsonObject");
                    AdPlacement.Companion companion = AdPlacement.Companion;
                    String asString = asJsonObject.get("placement").getAsString();
                    Intrinsics.checkNotNullExpressionValue(asString, "attributes.get(\"placement\").asString");
                    final AdPlacement fromValue = companion.fromValue(asString);

                    AdPosition adPosition;
                    // Entries without a position are treated as INTERSTITIAL.
                    if (asJsonObject.has("position")) {
                        AdPosition.Companion companion2 = AdPosition.Companion;
                        String asString2 = asJsonObject.get("position").getAsString();
                        Intrinsics.checkNotNullExpressionValue(asString2, "attributes.get(\"position\").asString");
                        adPosition = companion2.fromValue(asString2);
                    } else {
                        adPosition = AdPosition.INTERSTITIAL;
                    }

                    Advertisement adUnit;
                    // INLINE becomes an InlineUnit, INTERSTITIAL at the ARTICLE placement becomes
                    // an InterstitialUnit, and every other pairing, including INTERSTITIAL at
                    // other placements, becomes a Banner; unitId is required in all three cases.
                    if (adPosition == AdPosition.INLINE) {
                        String asString3 = asJsonObject.get("unitId").getAsString();
                        Intrinsics.checkNotNullExpressionValue(asString3, "attributes.get(\"unitId\").asString");
                        // A missing inlinePosition makes get return null, and this call then
                        // throws.
                        int inlinePosition = asJsonObject.get("inlinePosition").getAsInt();
                        adUnit = new Advertisement.InlineUnit(asString3, fromValue, adPosition, inlinePosition);
                    } else if (adPosition == AdPosition.INTERSTITIAL && fromValue == AdPlacement.ARTICLE) {
                        String asString4 = asJsonObject.get("unitId").getAsString();
                        Intrinsics.checkNotNullExpressionValue(asString4, "attributes.get(\"unitId\").asString");
                        // The three interstitial counts and interstitialSizes are all required; a
                        // missing one throws.
                        int interstitialFirst = asJsonObject.get("interstitialFirst").getAsInt();
                        int interstitialBetween = asJsonObject.get("interstitialBetween").getAsInt();
                        int interstitialPerSession = asJsonObject.get("interstitialPerSession").getAsInt();
                        String asString5 = asJsonObject.get("interstitialSizes").getAsString();
                        Intrinsics.checkNotNullExpressionValue(asString5, "string");
                        // Sizes are given as "WIDTHxHEIGHT" entries separated by commas.
                        List sizeValues = StringsKt.split(asString5, new char[]{','}, false, 0);
                        // Sized to the number of entries, since collectionSizeOrDefault returns
                        // the list's size.
                        ArrayList<Pair<Integer, Integer>> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sizeValues, 10));
                        for (String size : (Iterable<String>) sizeValues) {
                            // Example: "300x250,320x480" gives the pairs (300,250) and (320,480).
                            // parseInt does not trim, so " 320x480" throws NumberFormatException,
                            // and an entry without an x throws on dimensions.get(1).
                            List dimensions = StringsKt.split(size, new char[]{'x'}, false, 0);
                            Integer width = Integer.parseInt((String) dimensions.get(0));
                            Integer height = Integer.parseInt((String) dimensions.get(1));
                            sizes.add(new Pair<>(width, height));
                        }
                        adUnit = new Advertisement.InterstitialUnit(asString4, fromValue, adPosition, interstitialFirst, interstitialBetween, interstitialPerSession, sizes);
                    } else {
                        String asString6 = asJsonObject.get("unitId").getAsString();
                        Intrinsics.checkNotNullExpressionValue(asString6, "attributes.get(\"unitId\").asString");
                        adUnit = new Advertisement.Banner(asString6, fromValue, adPosition);
                    }
                    list.add(adUnit);
                }
                // Group the units by placement, keeping their order.
                LinkedHashMap<AdPlacement, List<Advertisement>> groups = new LinkedHashMap<>();
                for (Advertisement adUnit : list) {
                    AdPlacement placement = adUnit.getPlacement();
                    List<Advertisement> group = groups.get(placement);
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(placement, group);
                    }
                    group.add(adUnit);
                }
                // The LinkedHashMap keeps placements in first-seen order: units A at ARTICLE, B at
                // P and C at ARTICLE give ARTICLE mapped to [A, C], then P mapped to [B].
                return groups;
            }
            case 4: {
                final CatalogManager outer = (CatalogManager) payload;

                // Starts from the all-publications filter, restricts it to the manager's service
                // and asks only for the listed columns.
                final NewspaperFilter result = PublicationFilterKt.createAllFilter();
                result.setService(outer.service);

                result.requestedFields = kotlin.collections.ArraysKt.toList(new String[]{
                        "cid",
                        "date_activated",
                        "date_latest",
                        "expunge_version",
                        "layout_version",
                        "radio_disabled",
                        "issue_version"});

                return AppContainer.get().getNewspaperDbAdapter().query(result, null);
            }
            case 5: {
                final ChannelListFragment this$0 = (ChannelListFragment) payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The adapter is built and initialized only when none exists, so later calls
                // return the same instance.
                if (this$0.adapter == null) {
                    ChannelListAdapter adapter2 = new ChannelListAdapter(this$0);
                    adapter2.initialize();
                    this$0.adapter = adapter2;
                }
                return this$0.adapter;
            }
            case 6: {
                RestRequest request = (RestRequest) payload;
                JsonElement data2 = null;
                Objects.requireNonNull(request);

                // Tags this thread's socket traffic for TrafficStats, so the request's bytes are
                // counted under tag 2.
                TrafficStats.setThreadStatsTag(2);

                // Cleared first so that an error left over from an earlier run with the same
                // request object is not thrown again.
                request.error = null;
                if (!InterestCellBinder.isConnected()) {
                    // With no connection, no request is made and this IOException is thrown at the
                    // end.
                    request.error = new IOException("No network connection");
                } else {
                    String urlString = request.getUrl();
                    // An empty URL skips the request entirely; error stays null and JsonNull is
                    // returned.
                    if (!TextUtils.isEmpty(urlString)) {
                        HttpURLConnection conn = null;
                        try {
                            URL url = new URL(urlString);
                            conn = (HttpURLConnection) url.openConnection();
                            // 5 s to connect and 60 s to read the response.
                            conn.setConnectTimeout(5000);
                            conn.setReadTimeout(60000);

                            // Headers, signing and body are applied only while the request hasn't
                            // been sent. The body's encoding is the one kotlin.text.Charsets.UTF_8 gives.
                            if (!request.sent) {
                                conn.setRequestProperty("User-Agent", AppContainer.get().settings.userAgent);
                                conn.setRequestProperty("Accept-Language", RestRequest.formatLocale(Locale.getDefault()));
                                conn.setRequestMethod(request.method);
                                if (request.authenticated) {
                                    request.sign(conn);
                                }

                                if (!TextUtils.isEmpty(request.body)) {
                                    conn.setRequestProperty("Content-Type", request.contentType);
                                    OutputStream os = conn.getOutputStream();
                                    OutputStreamWriter osw = new OutputStreamWriter(os, kotlin.text.Charsets.UTF_8);
                                    osw.write(request.body);
                                    // Closing the writer flushes its buffered characters to the
                                    // connection before the response is requested.
                                    osw.close();
                                    os.close();
                                }
                            }

                            mu.a_2.a_3 tree = mu.a_2.a;
                            tree.o("REST API");
                            tree.a(request.tag + " [RQ]:\n " + request.method + " " + url + "\n" + request.body);

                            // Set before the response code is read, so even a failed attempt
                            // counts as sent, and a later call with this request object omits
                            // headers, signing and body.
                            request.sent = true;

                            long t0 = System.currentTimeMillis();
                            int responseCode = conn.getResponseCode();
                            // Any 2xx code counts as success, but only 200 has its body parsed; a
                            // 204, for example, is only logged and ends as JsonNull.
                            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                                if (responseCode == HttpURLConnection.HTTP_OK) {
                                    // The reader is closed after parsing, and closing it also
                                    // closes the response stream.
                                    InputStream is = conn.getInputStream();
                                    try (InputStreamReader isr = new InputStreamReader(is)) {
                                        data2 = new JsonParser().parse(isr);

                                        tree.o("REST API");
                                        tree.a(request.tag + " [RS]: Code:" + responseCode + "(ws:" + conn.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - t0) +
                                                "ms\n" + data2);

                                        // For content-proxy URLs, the JSON object is unwrapped to
                                        // its Data member. A Status other than success, in any
                                        // letter case, turns Data into the error and clears the
                                        // result. A missing Status raises a NullPointerException,
                                        // which the catch stores as the error.
                                        if (urlString.contains("useContentProxy") && data2.isJsonObject()) {
                                            JsonObject responseObj2 = data2.getAsJsonObject();
                                            String status = responseObj2.get("Status").getAsString();
                                            data2 = responseObj2.get("Data");

                                            if (!"success".equalsIgnoreCase(status)) {
                                                request.error = new ErrorResponseParser().parse(data2);
                                                data2 = null;
                                            }
                                        }
                                    }
                                } else {
                                    tree.o("REST API");
                                    tree.a(request.tag + " [RS]: Code:" + responseCode + "(ws:" +
                                            conn.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - t0) + "ms");
                                }
                            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND && request.allowNotFound) {
                                String stringBody = RestRequest.readErrorContent(conn);
                                tree.o("REST API");
                                tree.a(request.tag + " [RS]: Code:" + responseCode + "(ws:" + conn.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - t0) +
                                        "ms\n Content: " + stringBody);
                            } else {
                                String stringBody = RestRequest.readErrorContent(conn);
                                tree.o("REST API");
                                tree.c(request.tag + " [RS]: Code:" + responseCode + "(ws:" +
                                        conn.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - t0) + "ms\n Content: " + stringBody);

                                // Every other code becomes a JsonException carrying the error body
                                // and the code.
                                request.error = new JsonException(stringBody, responseCode);
                            }
                        } catch (Exception e) {
                            mu.a_2.a.o("REST API");
                            mu.a_2.a.d(e);

                            // Any failure, including malformed URLs, IO errors and JSON parse
                            // errors, is stored here rather than thrown, and the connection is
                            // still disconnected in finally.
                            request.error = e;
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                }

                if (request.error != null) {
                    // A stored error is rethrown, so callers get either the exception or a
                    // non-null JsonElement.
                    throw request.error;
                }

                // A null result is replaced by JsonNull, so this job never returns null.
                return data2 != null ? data2 : JsonNull.INSTANCE;
            }
            case 7: {
                LibraryItem libraryItem = (LibraryItem) payload;
                Intrinsics.checkNotNullParameter(libraryItem, "$it");
                libraryItem.update();
                return Unit.INSTANCE;
            }
            default: {
                {
                    final IssuesViewModel this$0 = (IssuesViewModel) payload;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    // The local selection and cache are emptied, and the catalog's cached list is
                    // dropped under MyLibraryCatalog.LOCK, before getItems is read.
                    this$0.selection.clear();
                    this$0.cachedItems.clear();
                    final MyLibraryCatalog repository = this$0.catalog;
                    synchronized (MyLibraryCatalog.LOCK) {
                        repository.cachedItems = null;
                    }
                    // sortedWith returns a new list ordered by IssueDateComparator and leaves the
                    // catalog's own list in its existing order.
                    return CollectionsKt.sortedWith(this$0.catalog.getItems(), new IssueDateComparator<>());
                }
            }
        }
    }
}
