/*
 * Gathers unrelated RxJava mapping steps behind one Function, and each shared constant picks its
 * step by type code. The steps check an XML status, pull single fields out of JSON, build config
 * objects, return empty results in place of their input, and make sorted copies of lists. An
 * instance holds only its final type, so one constant can serve many streams.
 */
package app.api;

import kotlin.collections.CollectionsKt;
import android.text.TextUtils;

import app.core.Optional;
import json.JsonHelper;
import app.campaign.BrandConfig;
import app.sorting.Sorting;
import mm.XmlNode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ResponseMapper implements io.reactivex.functions.Function {
    public static final ResponseMapper CHECK_STATUS = new ResponseMapper(0);
    public static final ResponseMapper EXTRACT_ACCOUNT_ID = new ResponseMapper(1);
    public static final ResponseMapper EXTRACT_URL = new ResponseMapper(2);
    public static final ResponseMapper EXTRACT_ITEMS = new ResponseMapper(3);
    public static final ResponseMapper EMPTY_MAP_ON_ERROR = new ResponseMapper(4);
    public static final ResponseMapper TO_JSON_RECORD = new ResponseMapper(5);
    public static final ResponseMapper EXTRACT_ID = new ResponseMapper(6);
    public static final ResponseMapper TO_UNIT = new ResponseMapper(7);
    public static final ResponseMapper EMPTY_LIST_ON_ERROR = new ResponseMapper(8);
    public static final ResponseMapper SORTED_COPY = new ResponseMapper(9);

    public final int type;

    public ResponseMapper(int wut) {
        type = wut;
    }

    @Override
    public final Object apply(Object o) {
        switch (type) {
            // Case 0 turns an Optional XML response into a Completable. A missing node, an empty
            // status, or a status that does not start with "ok" in any letter case becomes an
            // error carrying the status text. "OK" and "okay" pass, while "failed" fails. A
            // passing status returns oo.e_2.b.
            case 0: {
                XmlNode xml = (XmlNode) ((Optional) o).value;
                String status = xml == null ? "" : xml.getChild("status").text;
                return TextUtils.isEmpty(status) || !status.toLowerCase().startsWith("ok")
                        ? io.reactivex.Completable.error(new RuntimeException(status))
                        : oo.e_2.b;
            }
            case 1: {
                JsonElement el = (JsonElement) o;
                return AnalyticsConfig.Parser.parse(el);
            }
            case 2:
                // Cases 2, 3 and 6 expect a JSON object and read one member. A missing url or id
                // makes getAsString throw on null.
                return ((JsonElement) o).getAsJsonObject().get("url").getAsString();
            case 3:
                return ((JsonElement) o).getAsJsonObject().get("items");
            case 4:
                // Case 4 ignores its input and returns a new empty map each time.
                return new HashMap<>();
            case 5: {
                JsonObject json = ((JsonElement) o).getAsJsonObject();
                JsonHelper.requireObject(json);
                return new BrandConfig(json);
            }
            case 6:
                return ((JsonElement) o).getAsJsonObject().get("id").getAsString();
            case 7:
                // Cases 7 and 8 pass their argument to tp.i_2.f and then discard it, returning
                // Unit or an empty list.
                tp.i_2.f((JsonElement) o, "it");
                return kotlin.Unit.INSTANCE;
            case 8:
                tp.i_2.f((Throwable) o, "it");
                return CollectionsKt.emptyList();
            default: {
                // Any other type sorts a copy with Sorting.DefaultComparator, which leaves the
                // input list in its original order.
                List list = (List) o;
                ArrayList sorted = new ArrayList<>(list);
                Collections.sort(sorted, new Sorting.DefaultComparator());
                return sorted;
            }
        }
    }
}
