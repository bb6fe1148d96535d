/*
 * Provides one RxJava Function object per mapping: the int passed to the constructor selects a
 * branch in apply, and the public constants are the shared instances. Each branch casts its input
 * to one fixed type, so a constant may only be used in a stream whose items match that cast, or
 * apply throws ClassCastException. Three branches turn a Throwable into a fallback value (an empty
 * list, an empty JsonArray, or a BookPagedResult built from nulls). The others parse Gson trees
 * into app models, read a field from a subscription state, or derive values from a SKU map or a
 * license.
 */
package app.bundles;

import kotlin.collections.CollectionsKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import go.u_2;

import json.JsonHelper;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.library.BookOpener;

import lk.CollectionList;

import app.article.parse.ArticleParser;

import timber.log.Timber;

import profile.ProfileResponse;

import app.api.ArticleRequests;

import app.core.SubscriptionState;

public final class MappingFunction implements io.reactivex.functions.Function {
    public static final MappingFunction EMPTY_LIST_ON_ERROR = new MappingFunction(0);
    public static final MappingFunction PARSE_FIRST_ARTICLE = new MappingFunction(1);
    /**
     * Type 10 has no case of its own, so it runs the default branch: it requires a non-null List
     * and returns Unit.INSTANCE.
     */
    public static final MappingFunction countryDefault = new MappingFunction(10);
    public static final MappingFunction PAIR_TO_COLLECTION_LIST = new MappingFunction(2);
    public static final MappingFunction EMPTY_ARRAY_ON_ERROR = new MappingFunction(3);
    public static final MappingFunction SUBSCRIPTION_PROMO = new MappingFunction(4);
    public static final MappingFunction PARSE_PROFILE = new MappingFunction(5);
    public static final MappingFunction EMPTY_BOOKS_ON_ERROR = new MappingFunction(6);
    public static final MappingFunction HAS_SKU_INFO = new MappingFunction(7);
    public static final MappingFunction SKU_IDS = new MappingFunction(8);
    public static final MappingFunction LICENSE_RESULT = new MappingFunction(9);
    /**
     * Selects the branch in apply; every value outside 0 to 9 reaches the default branch.
     */
    public final int type;

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                return CollectionsKt.emptyList();
            case 1:
                JsonElement jsonElement = (JsonElement) obj;
                ArrayList articleCache = ArticleRequests.articleCache;
                // Only the first element of "Articles" is parsed, so the response must hold a
                // non-empty "Articles" array; otherwise this chain throws instead of returning a
                // value.
                return ArticleParser.parseArticle(jsonElement.getAsJsonObject().getAsJsonArray("Articles").get(0).getAsJsonObject());
            case 2:
                kotlin.Pair pair = (kotlin.Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "it");
                CollectionList fromJson = CollectionList.fromJson(((JsonElement) pair.getSecond()).getAsJsonArray());
                // The name comes from the pair's first element and the collection data from its
                // second, which must be a JSON array.
                fromJson.name = (String) pair.getFirst();
                return fromJson;
            case 3:
                Throwable th = (Throwable) obj;
                return new JsonArray();
            case 4:
                return ((SubscriptionState) obj).isPromo;
            case 5:
                JsonElement jsonElement2 = (JsonElement) obj;
                ProfileResponse profileResponse = new ProfileResponse(jsonElement2.getAsJsonObject().get("SocialInfo"));
                // The following flag is read separately from the "UserFollowers" object, not from
                // SocialInfo.
                profileResponse.following = JsonHelper.getBoolean(JsonHelper.getElement(jsonElement2, "UserFollowers"), "IsFollowing");
                return profileResponse;
            case 6:
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th2, "it");
                Timber.tag("DefaultBooksRepository").e(th2);
                // The error is logged under the repository tag and replaced by a BookPagedResult
                // constructed with null fields.
                return u_2.s(new BookPagedResult(null, null, null, 7, null));
            case 7:
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "skuInfo");
                // True for any map with at least one SKU entry, false for an empty map.
                return !map.isEmpty();
            case 8:
                Map map2 = (Map) obj;
                Intrinsics.checkNotNullParameter(map2, "skuInfo");
                // Copies the keys into a list in the map's own iteration order.
                return CollectionsKt.toList(map2.keySet());
            case 9:
                License license = (License) obj;
                Intrinsics.checkNotNullParameter(license, "it");
                // The license is wrapped with a null message.
                return new BookOpener.LicenseWithMessage(license, null);
            default:
                Intrinsics.checkNotNullParameter((List) obj, "it");
                return Unit.INSTANCE;
        }
    }

    public MappingFunction(int i) {
        this.type = i;
    }
}
