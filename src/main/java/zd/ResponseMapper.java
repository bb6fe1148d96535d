package zd;

import com.google.gson.JsonElement;

/** PASS_THROUGH gives a plain answer (a JSON string) as its text. */
public final class ResponseMapper implements io.reactivex.functions.Function<JsonElement, String> {
    public static final ResponseMapper PASS_THROUGH = new ResponseMapper();

    @Override
    public String apply(JsonElement json) {
        return json.getAsString();
    }
}
