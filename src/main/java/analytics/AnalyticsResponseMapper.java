/*
 * Implements an RxJava Function whose apply branches on the integer given at construction, and the
 * public constants cover ids 0 to 11. The branches parse JSON (analytics events, search-history
 * strings, onboarding status), save settings, remap errors, combine a pair, or return fixed empty
 * results. Each branch casts its input to the type it expects, so passing any other type makes
 * apply throw ClassCastException.
 */
package analytics;

import kotlin.collections.CollectionsKt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evsanor.pressreader.android.core.analytics.configuration.ServiceConfiguration;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookDownloadingLimitException;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import app.books2.BookEntry;
import app.core.locator.AppContainer;
import app.library.BookOpener;
import app.onboarding2.OnboardingStatus;

import go.o_2;
import go.u_2;

import kotlin.Pair;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Function;

import oo.e_2;

import search.SearchAdapter;
import search.SearchHistoryItem;

import updates.ValueUpdate;

/**
 * Function whose behaviour is selected by {@link #type}.
 */
public final class AnalyticsResponseMapper implements Function {
    /**
     * Each constant's id is the case label it selects.
     */
    public static final AnalyticsResponseMapper ANALYTICS_EVENTS_PARSER = new AnalyticsResponseMapper(0);
    public static final AnalyticsResponseMapper ANALYTICS_CLEAR_MAPPER = new AnalyticsResponseMapper(1);
    public static final AnalyticsResponseMapper SERVICE_NOOP_MAPPER = new AnalyticsResponseMapper(2);
    public static final AnalyticsResponseMapper SERVICE_ERROR_MAPPER = new AnalyticsResponseMapper(3);
    public static final AnalyticsResponseMapper ERROR_ARRAY_MAPPER = new AnalyticsResponseMapper(4);
    public static final AnalyticsResponseMapper ARRAY_STRING_MAPPER = new AnalyticsResponseMapper(5);
    public static final AnalyticsResponseMapper ERROR_MAP_MAPPER = new AnalyticsResponseMapper(6);
    public static final AnalyticsResponseMapper EMPTY_MAP_MAPPER = new AnalyticsResponseMapper(7);
    public static final AnalyticsResponseMapper BOOK_LIMIT_MAPPER = new AnalyticsResponseMapper(8);
    public static final AnalyticsResponseMapper PAIR_MAPPER = new AnalyticsResponseMapper(9);
    public static final AnalyticsResponseMapper STATUS_MAPPER = new AnalyticsResponseMapper(10);
    /**
     * Id 11 has no case of its own and runs the default branch.
     */
    public static final AnalyticsResponseMapper SUBSCRIPTION_ERROR_MAPPER = new AnalyticsResponseMapper(11);

    /**
     * Any value outside 0 to 10 falls through to the default branch.
     */
    public final int type;

    public AnalyticsResponseMapper(int id) {
        this.type = id;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        switch (this.type) {
            case 0: {
                JsonElement element = (JsonElement) it;
                Type eventsType = new TypeToken<HashMap<String, ServiceConfiguration>>() {}.getType();
                // Only the analyticsEvents member is read, and Gson returns null when it is
                // absent. Input that is not a JSON object throws IllegalStateException from
                // getAsJsonObject.
                return new Gson().fromJson(element.getAsJsonObject().get("analyticsEvents"), eventsType);
            }
            case 1: {
                ValueUpdate update = (ValueUpdate) it;
                // The new value is applied and persisted before it is returned, so downstream
                // steps only see a value that has already been saved.
                AppContainer.getInstance().getSettings().update(update.value, false);
                AppContainer.getInstance().getSettings().save();
                return update.value;
            }
            case 2:
                return e_2.b;
            case 3:
                return o_2.k((List) it);
            case 4:
                return new JsonArray();
            case 5: {
                JsonElement element = (JsonElement) it;
                ArrayList list = new ArrayList<>();
                // Null input yields an empty list. Otherwise each array entry is read with
                // getAsString, so ["news","sport"] becomes two SearchHistoryItem objects in the
                // same order.
                if (element != null) {
                    JsonArray array = element.getAsJsonArray();
                    if (array != null) {
                        // Presized to the array length, because exactly one item is added per
                        // entry.
                        list = new ArrayList<>(array.size());
                        for (int i = 0; i < array.size(); i++) {
                            String value = array.get(i).getAsString();
                            list.add(new SearchHistoryItem(value));
                        }
                    }
                }
                return list;
            }
            case 6: {
                Throwable error = (Throwable) it;
                // Only a JsonException with status 429 is replaced by
                // BookDownloadingLimitException. Any other error, including a JsonException with
                // another status, reaches u_2.n unchanged.
                return u_2.n(
                        error instanceof JsonException && ((JsonException) error).statusCode == 429
                                ? new BookDownloadingLimitException()
                                : error
                );
            }
            case 7:
                return new HashMap<>();
            case 8: {
                Pair pair = (Pair) it;
                BookEntry bookEntry = (BookEntry) pair.getFirst();
                BookOpener.LicenseWithMessage license = (BookOpener.LicenseWithMessage) pair.getSecond();
                // Expects a pair whose first element is a BookEntry and whose second is a
                // LicenseWithMessage.
                return new BookOpener.OpenBookDetails(bookEntry, license);
            }
            case 9: {
                JsonElement result = (JsonElement) it;
                // UNKNOWN is kept when the result is not an object or has no status member.
                // Otherwise, for example, {"status": 2} becomes fromValue(2), and a non-numeric
                // status throws from getAsInt.
                OnboardingStatus status = OnboardingStatus.UNKNOWN;
                if (result.isJsonObject()) {
                    JsonObject object = result.getAsJsonObject();
                    if (object.has("status")) {
                        int code = object.get("status").getAsInt();
                        status = OnboardingStatus.Companion.fromValue(code);
                    }
                }
                return status;
            }
            case 10:
                // Returns Kotlin's shared empty list, which cannot be modified, unlike the fresh
                // ArrayList of the default branch.
                return CollectionsKt.emptyList();
            default: {
                int defaultType = SearchAdapter.defaultType;
                return new ArrayList<>(0);
            }
        }
    }
}
