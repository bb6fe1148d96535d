package app.callbacks5;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.events.ResourceEvent;
import app.events.ServiceEventX;
import app.resources.OnlineResourceType;
import kotlin.Pair;
import tp.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class QueryFunctions
implements SQLiteEventStore.Function, LibraryVersionComponent.VersionExtractor, CrashlyticsReportJsonTransform.ObjectParser, io.reactivex.functions.Predicate, jo.c_2 {

    /**
     * Thirteen instances, one for each mode from 0 to 12; SECOND_FUNCTION doubles as the row
     * mapper for the mode 0 query.
     */
    public static final QueryFunctions FIRST_FUNCTION = new QueryFunctions(0);
    public static final QueryFunctions SECOND_FUNCTION = new QueryFunctions(1);
    public static final QueryFunctions THIRD_FUNCTION = new QueryFunctions(2);
    public static final QueryFunctions FOURTH_FUNCTION = new QueryFunctions(3);
    public static final QueryFunctions FIFTH_FUNCTION = new QueryFunctions(4);
    public static final QueryFunctions SIXTH_FUNCTION = new QueryFunctions(5);
    public static final QueryFunctions SEVENTH_FUNCTION = new QueryFunctions(6);
    public static final QueryFunctions EIGHTH_FUNCTION = new QueryFunctions(7);
    public static final QueryFunctions NINTH_FUNCTION = new QueryFunctions(8);
    public static final QueryFunctions TENTH_FUNCTION = new QueryFunctions(9);
    public static final QueryFunctions ELEVENTH_FUNCTION = new QueryFunctions(10);
    public static final QueryFunctions TWELFTH_FUNCTION = new QueryFunctions(11);
    public static final QueryFunctions THIRTEENTH_FUNCTION = new QueryFunctions(12);

    public final int mode;

    public QueryFunctions(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object parse(JsonReader jsonReader) {
        return CrashlyticsReportJsonTransform.b(jsonReader);
    }

    @Override
    public final Object apply(Object input) {
        SQLiteDatabase db;
        List<TransportContext> list;
        switch (mode) {
            case 0:
                db = (SQLiteDatabase) input;
    
                // The join keeps only contexts that have at least one event, and distinct removes
                // the duplicates produced when a context has several events; the cursor then goes
                // to SECOND_FUNCTION, whose mode 1 branch maps the rows.
                return (List<TransportContext>)
                        SQLiteEventStore.tryWithCursor(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), SECOND_FUNCTION);
    
            case 1:
                Cursor cursor = (Cursor) input;
                list = new ArrayList<>();
    
                // Columns follow the SELECT order: 1 is the backend name, 2 the numeric priority
                // mapped to a Priority, and 3 the Base64 extras.
                while (cursor.moveToNext()) {
                    AutoValue_TransportContext.Builder contextBuilder = (AutoValue_TransportContext.Builder) TransportContext.builder();
                    contextBuilder.setBackendName(cursor.getString(1)); //backend name
                    contextBuilder.priority = PriorityMapping.valueOf(cursor.getInt(2)); //priority
    
                    String extraData = cursor.getString(3);
                    // A null extras column stays null instead of being decoded; otherwise it is
                    // decoded with the DEFAULT flag.
                    byte[] bytes = extraData == null ? null : Base64.decode(extraData, 0);
                    contextBuilder.extras = bytes;
    
                    list.add(contextBuilder.build());
                }
    
                return list;
            default:
                cursor = (Cursor) input;
    
                // True when the cursor holds at least one row, and the cursor is left on that row.
                return Boolean.valueOf(cursor.moveToNext());
        }
    }

    @Override
    public final String extract(Object ctx) {
        Context context = (Context) ctx;
        String installingPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // When no installer is recorded the result is an empty string; otherwise the package name
        // goes through the registrar's helper.
        return installingPackage != null ? FirebaseCommonRegistrar.a(installingPackage) : "";
    }

    @Override
    public final Object j(Object first, Object second) {
        switch (mode) {
            case 7:
                Boolean isConsumeRunningResult = (Boolean) first;
                Boolean isAcknowledgementRunningResult = (Boolean) second;
                Intrinsics.f(isConsumeRunningResult, "isConsumeRunning");
                Intrinsics.f(isAcknowledgementRunningResult, "isAcknowledgementRunning1");
                // True only when neither operation is running; for example, false and true gives
                // false, while false and false gives true. Null arguments throw on unboxing.
                return !isConsumeRunningResult && !isAcknowledgementRunningResult;
            case 8:
                String baseUrl = (String) first;
                List items = (List) second;
                Intrinsics.f(baseUrl, "baseUrl");
                Intrinsics.f(items, "items");
                return new Pair<>(baseUrl, items);
            default:
                List supplements = (List) first;
                List regional = (List) second;
                Intrinsics.f(supplements, "supplements");
                Intrinsics.f(regional, "regional");
                return new Pair<>(supplements, regional);
        }
    }

    @Override
    public final boolean test(Object t) {
        // Modes 5 and 11 and the default return the service's active flag; mode 6 returns the
        // pair's second value, and mode 10 matches the book catalog services key.
        switch (mode) {
            case 5:
                ServiceEventX event = (ServiceEventX) t;
                Intrinsics.f(event, "it");
                return event.service.active;
            case 6:
                Pair pair = (Pair) t;
                Intrinsics.f(pair, "it");
                // The second element must be a Boolean, and a null one throws on unboxing.
                return (Boolean) pair.getSecond();
            case 10:
                ResourceEvent resourceEvent = (ResourceEvent) t;
                Intrinsics.f(resourceEvent, "it");
                return Intrinsics.areEqual(resourceEvent.resourceKey, OnlineResourceType.BOOK_CATALOG_SERVICES.key);
            case 11:
                ServiceEventX serviceEvent = (ServiceEventX) t;
                ColorDrawable tint = ArticleDetailsView.overlayTint;
                return serviceEvent.service.active;
        }
        // Modes 0 to 4, 7 to 9 and 12 end here, casting the input straight to a service event.
        return ((ServiceEventX) t).service.active;
    }
}
