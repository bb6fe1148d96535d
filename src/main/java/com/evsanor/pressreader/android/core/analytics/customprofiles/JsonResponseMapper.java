/*
 * Holds shared mapping functions, one per kind constant, that are applied to values of different
 * shapes. They turn JSON elements into lists, arrays, maps or vote counts, turn errors into empty
 * fallbacks, reduce a featured-content response to its PDF-bearing items, and turn a file into an
 * image upload source. Each instance stores only its kind, so one constant can be reused anywhere.
 * The casts in apply assume the value type each kind expects, and a mismatch throws
 * ClassCastException.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import app.api.ImageUrls;
import app.api.ResultMapper;
import app.callbacks3.AccessTokenConsumer;
import app.catalog.FeaturedContentRepository;
import externalauth.AuthProviderInfo;
import imageupload.ImageUploadApi;
import app.core.locator.AppContainer;
import app.core.Optional;
import upload.ImageUpload;

import go.u_2;

import to.r;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class JsonResponseMapper implements io.reactivex.functions.Function {

    public static final JsonResponseMapper WRAP_ARTICLE = new JsonResponseMapper(0);
    public static final JsonResponseMapper PARSE_ARTICLE_LIST = new JsonResponseMapper(1);
    public static final JsonResponseMapper AS_JSON_ARRAY = new JsonResponseMapper(2);
    public static final JsonResponseMapper RANDOM_STRING = new JsonResponseMapper(3);
    public static final JsonResponseMapper PROVIDER_MAP = new JsonResponseMapper(4);
    public static final JsonResponseMapper VOTE_COUNTS = new JsonResponseMapper(5);
    public static final JsonResponseMapper ERROR_EMPTY_LIST = new JsonResponseMapper(6);
    public static final JsonResponseMapper FEATURED_DOCUMENTS = new JsonResponseMapper(7);
    public static final JsonResponseMapper ERROR_PLACEHOLDER = new JsonResponseMapper(8);
    public static final JsonResponseMapper ARTICLES_ARRAY = new JsonResponseMapper(9);
    public static final JsonResponseMapper COLLECTIONS_ARRAY = new JsonResponseMapper(10);
    public static final JsonResponseMapper FILE_TOKEN_REQUEST = new JsonResponseMapper(11);

    /**
     * Chooses the branch in apply; 11 and any value outside 0 to 10 take the default upload
     * branch.
     */
    public final int kind;

    public JsonResponseMapper(int kind) {
        this.kind = kind;
    }

    // kind picks the mapping applied to the value
    @Override
    public final Object apply(Object val) {
        switch (this.kind) {
            case 0:
                // Kind 0 wraps one AnalyticsConfig in a Profile.
                return new Profile((AnalyticsConfig) val);
            case 1:
                JsonElement json = (JsonElement) val;
                List<AnalyticsConfig> articleIds = new ArrayList<>();
                // A JSON value that is not an array gives an empty list rather than an error; each
                // array element becomes one AnalyticsConfig, in order.
                if (json.isJsonArray()) {
                    for (JsonElement element : json.getAsJsonArray()) {
                        AnalyticsConfig id = AnalyticsConfig.Parser.parse(element);
                        articleIds.add(id);
                    }
                }
                return articleIds;
            case 2:
                // Gson throws IllegalStateException here when the element is not an array.
                return ((JsonElement) val).getAsJsonArray();
            case 3:
                List<String> strings = (List) val;
                ImageUrls instance = ImageUrls.instance;
                tp.i_2.f(strings, "strings");
                // Picks one entry uniformly: for a list of three, nextInt(3) yields index 0, 1 or
                // 2. An empty list makes nextInt throw IllegalArgumentException. The chosen URL is
                // also passed to ImageUrls.updates.c before it is returned.
                String url = strings.get(new Random().nextInt(strings.size()));
                ImageUrls.updates.c(url);
                return url;
            case 4:
                JsonElement providersJson = (JsonElement) val;
                Map<String, AuthProviderInfo> authProviders = new HashMap<>();
                for (JsonElement element : providersJson.getAsJsonArray()) {
                    Gson gson = new Gson();
                    // A new Gson parses each element into AuthProviderInfo; entries that share a
                    // provider value overwrite earlier ones, so the last one wins.
                    AuthProviderInfo providerInfo = gson.fromJson(element.toString(), AuthProviderInfo.class);
                    authProviders.put(providerInfo.provider, providerInfo);
                }
                return authProviders;
            case 5:
                String voteKey = "Vote";
                String likeKey = "LikeItVotes";
                String hateKey = "HateItVotes";

                JsonObject jObj = ((JsonElement) val).getAsJsonObject();
                // A missing key makes get return null and the getAsInt call throw, so all three
                // keys are required.
                int vote = jObj.get(voteKey)
                        .getAsInt();
                int likeCount = jObj.get(likeKey)
                        .getAsInt();
                int hateCount = jObj.get(hateKey)
                        .getAsInt();

                // The order is fixed: index 0 holds Vote, 1 LikeItVotes and 2 HateItVotes.
                return new int[]{vote, likeCount, hateCount};
            case 6:
                // Kind 6 ignores the error's content and returns u_2.s applied to an empty list in
                // its place.
                tp.i_2.f((Throwable) val, "it");
                return u_2.s(CollectionsKt.emptyList());
            case 7:
                FeaturedContentHotSpotResponse hotSpotResponse = (FeaturedContentHotSpotResponse) val;
                tp.i_2.f(hotSpotResponse, "hotSpotResponse");
                List<FeaturedContent> items = hotSpotResponse.getItems();
                List<FeaturedContent> featuredContentItemsFiltered = null;
                if (items != null) {
                    featuredContentItemsFiltered = new ArrayList<>();
                    for (FeaturedContent featuredContent : items) {
                        boolean pdf_included = false;
                        // Document entries are kept only if at least one format has content type
                        // exactly "application/pdf" (case-sensitive, since ignoreCase is false);
                        // every other kind of entry is kept. Example: a document with formats
                        // text/html and application/pdf counts 1 and stays, while a document with
                        // null or no formats counts 0 and is dropped.
                        if (featuredContent instanceof FeaturedContent.FeaturedContentDocument) {
                            List<Document.Format> formats = ((FeaturedContent.FeaturedContentDocument) featuredContent).getData().getFormats();
                            int pdf_included_formats = 0;
                            if (formats != null && !formats.isEmpty()) {
                                Iterator<Document.Format> iterator = formats.iterator();
                                pdf_included_formats = 0;

                                // counts the formats that are PDF
                                while (iterator.hasNext()) {
                                    Document.Format obj = iterator.next();
                                    pdf_included = StringsKt.equals(obj != null ? obj.getContentType() : null, "application/pdf", false);
                                    // The counter only goes negative by overflowing past
                                    // Integer.MAX_VALUE; that branch calls kt.a_2.a0 and then
                                    // throws a NullPointerException.
                                    if (pdf_included && ++pdf_included_formats < 0) {
                                        kt.a_2.a0();
                                        throw null;
                                    }
                                }
                            }

                            // The per-format flag left by the loop is overwritten here, so only
                            // the count decides.
                            pdf_included = pdf_included_formats > 0;
                        } else {
                            pdf_included = true;
                        }

                        if (pdf_included) {
                            featuredContentItemsFiltered.add(featuredContent);
                        }
                    }
                }
                List featuredDocumentsList = null;
                if (featuredContentItemsFiltered != null) {
                    // Non-document entries pass the filter above but are dropped here. The cache
                    // therefore holds only the data of the kept documents, in order, while the
                    // returned list still includes the non-document entries.
                    List<FeaturedContent.FeaturedContentDocument> featuredContentDocuments = kotlin.collections.CollectionsKt.filterIsInstance(
                            featuredContentItemsFiltered,
                            FeaturedContent.FeaturedContentDocument.class
                    );
                    featuredDocumentsList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(featuredContentDocuments, 10));

                    for (FeaturedContent.FeaturedContentDocument featuredContentItem : featuredContentDocuments) {
                        featuredDocumentsList.add(featuredContentItem.getData());
                    }
                }

                // The static cache is replaced on every call, and is set to CollectionsKt.emptyList() when items is
                // null. The method itself returns the filtered list, or null when items is null.
                FeaturedContentRepository.cachedDocuments = featuredDocumentsList == null ? CollectionsKt.emptyList() : featuredDocumentsList;
                return featuredContentItemsFiltered;
            case 8:
                // Kind 8 maps any error to Optional.EMPTY.
                tp.i_2.f((Throwable) val, "it");
                return Optional.EMPTY;
            case 9:
                String key = "Articles";
                // Requires an object with an "Articles" array; a missing key makes get return null
                // and the call throw.
                return ((JsonElement) val).getAsJsonObject().get(key).getAsJsonArray();
            case 10:
                JsonElement jsonElement = (JsonElement) val;
                ArticleToolsBlock.ListenVisibility visibility = ArticleToolsBlock.ListenVisibility;
                tp.i_2.f(jsonElement, "jsonElement");
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                String collectionsKey = "collections";
                // Gson's getAsJsonArray(name) returns null when "collections" is absent, so the
                // result can be null rather than an exception.
                return jsonObject.getAsJsonArray(collectionsKey);
            default:
                // The default branch (kind 11) turns a file into an upload source. With local
                // images configured, the file is wrapped as a Local source and no request is made.
                // Otherwise it is uploaded, and the returned URL becomes a Remote source through
                // ARTICLE_URL_SOURCE.
                File file = (File) val;
                tp.i_2.f(file, "file");
                u_2 result;
                if (!AppContainer.getInstance().getConfiguration().useLocalImages()) {
                    ImageUploadApi imageUploadApi = new ImageUploadApi();
                    u_2 upload;
                    if (imageUploadApi.hasAccessToken()) {
                        // With a token already held, the upload uses shared.AppGlobals.accessToken
                        // directly.
                        upload = imageUploadApi.upload(shared.AppGlobals.accessToken, file);
                    } else {
                        // requests an access token first, then uploads with it
                        ServiceRequest tokenRequest = new ServiceRequest("https://login.microsoftonline.com:443/",
                                null, "YOUR_TENANT_ID/oauth2/token");
                        tokenRequest.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                        tokenRequest.postData = "client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials";
                        // The token request is built to skip auth headers and to be marked
                        // external. Its response is combined with AccessTokenConsumer.TOKEN_STORE,
                        // then with a ResultMapper over imageUploadApi and file.
                        tokenRequest.sendAuthHeaders = false;
                        tokenRequest.external = true;
                        u_2 tokenResponse = tokenRequest.execute();
                        to.k_2 withToken = new to.k_2<>(tokenResponse, AccessTokenConsumer.TOKEN_STORE);
                        upload = new to.m_2<>(withToken, new ResultMapper(imageUploadApi, file, 0));
                    }
                    result = new r<>(upload, JsonResultMapper.ARTICLE_URL_SOURCE);
                } else {
                    result = u_2.s(new ImageUpload.Source.Local(file));
                }
                return result;
        }
    }
}
