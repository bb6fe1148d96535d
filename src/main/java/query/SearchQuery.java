package query;

import org.json.JSONObject;

/** The parameters of a full-text search; the searched text is under "text". */
public class SearchQuery {
    public final Object params = new JSONObject();

    public String getText() {
        return ((JSONObject) params).optString("text", null);
    }
}
