package app.callbacks5;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.events.ServiceEventX;
import app.library.MyLibraryCatalog;
import kotlin.Pair;
import tp.Intrinsics;
import q.f;

public final class ChunkFunctions
implements SQLiteEventStore.Function, t8.g_2.a_2, CrashlyticsReportJsonTransform.ObjectParser, io.reactivex.functions.Predicate, jo.c_2  {

    /**
     * Each constant carries the mode used by the switches below, and any mode a method does not
     * list falls through to that method's default path.
     */
    public static final ChunkFunctions FIRST_CHUNK = new ChunkFunctions(0);
    public static final ChunkFunctions SECOND_CHUNK = new ChunkFunctions(1);
    public static final ChunkFunctions THIRD_CHUNK = new ChunkFunctions(2);
    public static final ChunkFunctions FOURTH_CHUNK = new ChunkFunctions(3);
    public static final ChunkFunctions FIFTH_CHUNK = new ChunkFunctions(4);
    public static final ChunkFunctions SIXTH_CHUNK = new ChunkFunctions(5);
    public static final ChunkFunctions SEVENTH_CHUNK = new ChunkFunctions(6);
    public static final ChunkFunctions EIGHTH_CHUNK = new ChunkFunctions(7);
    public static final ChunkFunctions NINTH_CHUNK = new ChunkFunctions(8);

    public final int mode;

    public ChunkFunctions(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        da.d_2 jsonAdapter = CrashlyticsReportJsonTransform.a;
        r9.q_2.b_2 chunkBuilder = new r9.q_2.b_2();

        jsonReader.beginObject();
        while(jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Object obj = Objects.requireNonNull(nextName);
            // Unknown keys are skipped; for "frames" every array element is parsed in turn by the
            // transform's static parser, and the collected list is wrapped before being stored.
            switch (nextName) {
                case "name":
                    nextName = jsonReader.nextString();
                    obj = Objects.requireNonNull(nextName, "Null name");
                    chunkBuilder.a_6 = nextName;
                    break;
                case "importance":
                    chunkBuilder.b = jsonReader.nextInt();
                    break;
                case "frames":
                    ArrayList stackFrames = new ArrayList();
                    jsonReader.beginArray();
                    while(jsonReader.hasNext()) stackFrames.add(CrashlyticsReportJsonTransform.a(jsonReader));
                    jsonReader.endArray();
                    chunkBuilder.c = new r9.b0_2(stackFrames);
                    break;
                default: jsonReader.skipValue();
            }
        }

        jsonReader.endObject();
        return chunkBuilder.a();
    }

    @Override
    public final Object apply(Object input) {

        // Mode 0 treats the input as the Throwable from a failed open and rethrows it wrapped;
        // every other mode reads the input as a cursor.
        switch (mode) {
            case 0:
                throw new SynchronizationException("Timed out while trying to open db.", (Throwable) input);
            default:
        }

        ArrayList<byte[]> list;
        byte[] bytes;
        Cursor cursor = (Cursor) input;

        list = new ArrayList<>();
        int totalSize = 0;

        // The first pass collects each row's blob from column 0 and sums the lengths, so the
        // result can be allocated once at the exact size.
        while (cursor.moveToNext()) {
            bytes = cursor.getBlob(0);
            list.add(bytes);
            totalSize += bytes.length;
        }

        byte[] result = new byte[totalSize];
        int offset = 0;

        // The second pass copies rows in cursor order; for example, rows of 3 and 5 bytes give an
        // 8-byte result with the second row starting at offset 3. An empty cursor returns a
        // zero-length array.
        for (int i = 0; i < list.size(); i++) {
            byte[] row = list.get(i);

            System.arraycopy(row, 0, result, offset, row.length);
            offset += row.length;
        }

        return result;
    }

    @Override
    public final void b(Context context, f request, String packageName, Runnable callback) {
        p.CustomTabsLauncher launcher = request.b.build();

        // With a null package name the intent is left without an explicit package.
        if (packageName != null) {
            launcher.intent.setPackage(packageName);
        }

        // When the device reports this system feature, the intent gets the extra asking for launch
        // as a Trusted Web Activity.
        if (context.getPackageManager().hasSystemFeature("org.chromium.arc")) {
            launcher.intent.putExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true);
        }

        launcher.launch(context, request.a);

        // The callback runs right after the launch is requested.
        if (callback != null) callback.run();
    }

    @Override
    public final Object j(Object first, Object second) {

        // Modes 5 and 6 return the first argument unchanged and only cast the second. Any other
        // mode pairs a catalog state with a filter state, so arguments of other types throw
        // ClassCastException.
        switch (mode) {
            case 5:
                List products = (List) first;
                List responses = (List) second;

                return products;
            case 6:
                List historyRecords = (List) first;
                Boolean acknowledged = (Boolean) second;

                return historyRecords;
        }

        MyLibraryCatalog.CatalogState state = (MyLibraryCatalog.CatalogState) first;
        MyLibraryCatalog.FilterState selection = (MyLibraryCatalog.FilterState) second;

        Intrinsics.f(state, "t1");
        Intrinsics.f(selection, "t2");

        return new Pair<>(state, selection);
    }

    @Override public final boolean test(Object t) {
        // Mode 4 and the default branch differ only in the label passed with the event; both
        // return whether the event's service is active.
        switch (mode) {
            case 4:
                ServiceEventX event = (ServiceEventX) t;
                Intrinsics.f(event, "it");
                return event.service.active;

            default:
        }

        ServiceEventX event = (ServiceEventX) t;
        Intrinsics.f(event, "serviceAdded");
        return event.service.active;
    }
}
