// Stand-in for Firebase Crashlytics report serialization (not served here in a form the app can call: it
// uses the members of an older, minified build). Crash reports are neither made nor sent here.
// Reads report JSON: a the report encoder, a(...), b(...) and d(...) one value, as maps and lists.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CrashlyticsReportJsonTransform {
    public static final da.d_2 a = value -> String.valueOf(value);

    private CrashlyticsReportJsonTransform() {
    }

    public static Object a(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                Map<String, Object> object = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) object.put(reader.nextName(), a(reader));
                reader.endObject();
                return object;
            case BEGIN_ARRAY:
                List<Object> array = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) array.add(a(reader));
                reader.endArray();
                return array;
            case NUMBER:
                return reader.nextLong();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }

    public static Object d(JsonReader reader) throws IOException {
        return a(reader);
    }

    public static Object b(JsonReader reader) {
        try {
            return a(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads one value of a report. */
    public interface ObjectParser<T> {
        T parse(JsonReader reader) throws IOException;
    }
}
