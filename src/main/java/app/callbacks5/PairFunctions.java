package app.callbacks5;

import android.database.Cursor;
import android.net.Uri;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.gson.JsonObject;

import java.util.Map;

import app.events.ResourceEvent;
import app.events.ServiceChangedEvent;
import app.events.ServiceEventX;
import app.resources.OnlineResourceType;
import kotlin.Pair;
import tp.Intrinsics;

public final class PairFunctions
implements SQLiteEventStore.Function, CrashlyticsReportJsonTransform.ObjectParser, j7.a_2, jo.c_2, io.reactivex.functions.BiConsumer, io.reactivex.functions.Predicate {

    /**
     * Thirteen instances, one for each mode from 0 to 12; any mode a method does not list takes
     * that method's default path.
     */
    public static final PairFunctions FIRST_PAIR = new PairFunctions(0);
    public static final PairFunctions SECOND_PAIR = new PairFunctions(1);
    public static final PairFunctions THIRD_PAIR = new PairFunctions(2);
    public static final PairFunctions FOURTH_PAIR = new PairFunctions(3);
    public static final PairFunctions FIFTH_PAIR = new PairFunctions(4);
    public static final PairFunctions SIXTH_PAIR = new PairFunctions(5);
    public static final PairFunctions SEVENTH_PAIR = new PairFunctions(6);
    public static final PairFunctions EIGHTH_PAIR = new PairFunctions(7);
    public static final PairFunctions NINTH_PAIR = new PairFunctions(8);
    public static final PairFunctions TENTH_PAIR = new PairFunctions(9);
    public static final PairFunctions ELEVENTH_PAIR = new PairFunctions(10);
    public static final PairFunctions TWELFTH_PAIR = new PairFunctions(11);
    public static final PairFunctions THIRTEENTH_PAIR = new PairFunctions(12);

    public final int mode;

    public PairFunctions(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object input) {
        Cursor cursor = (Cursor) input;

        // Only the first row is read, and an empty cursor returns null instead of a number.
        return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public final Object j(Object first, Object second) {

        switch (mode) {
            case 3:
                JsonObject jsonObject = (JsonObject) first;
                String token = (String) second;

                Intrinsics.f(jsonObject, "jsonObject");
                Intrinsics.f(token, "token");

                // Reads params.url from the JSON and appends the token as an accessToken query
                // parameter, keeping any existing ones; for example, a url ending in ?a=1 with
                // token T becomes ...?a=1&accessToken=T.
                String url = jsonObject.getAsJsonObject("params").get("url").getAsString();
                Intrinsics.e(url, "jsonObject.getAsJsonObje\u2026ams\").get(\"url\").asString");

                return Uri.parse(url).buildUpon()
                        .appendQueryParameter("accessToken", token)
                        .build()
                        .toString();

            case 4:
                Map<String, String> providers = (Map<String, String>) first;
                Map<String, String> linkedProfiles = (Map<String, String>) second;
                Intrinsics.f(providers, "providers");
                Intrinsics.f(linkedProfiles, "linkedProfiles");
                return new Pair<>(providers, linkedProfiles);
            default:
        }

        // The default pairs two Strings, so non-String arguments throw ClassCastException.
        return new Pair<>((String) first, (String) second);
    }

    @Override
    public final boolean test(Object t) {
        switch (mode) {
            case 10:
                Boolean flag = (Boolean) t;
                Intrinsics.f(flag, "it");

                // A null Boolean throws on unboxing.
                return flag;
            case 9:
                ServiceEventX serviceEvent = (ServiceEventX) t;
                Intrinsics.f(serviceEvent, "serviceAdded");

                return serviceEvent.service.active;
            case 7:
                ServiceChangedEvent event = (ServiceChangedEvent) t;
                Intrinsics.f(event, "it");
                return event.service.active;
        }

        ResourceEvent resourceEvent = (ResourceEvent) t;
        Intrinsics.f(resourceEvent, "it");
        // Passes only when the event's resource key equals the book catalog services key.
        return Intrinsics.areEqual(resourceEvent.resourceKey, OnlineResourceType.BOOK_CATALOG_SERVICES.key);
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        return CrashlyticsReportJsonTransform.b(jsonReader);
    }

    @Override
    public final void accept(Object first, Object second) {
        // The first argument is ignored; only the second, cast to Throwable, is handed on.
        mu.a_2.a.d((Throwable) second);
    }

    @Override
    public final Object e(j7.g_2 adPlacement) {
        // Returns the boxed constant 403 whatever placement is given.
        return 403;
    }
}
