package search;

import org.json.JSONException;
import org.json.JSONObject;

/** What the page's advanced search dialog opens with; toString gives it as a script object literal. */
public final class AdvancedSearchData {
    public final String text;

    public AdvancedSearchData(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("text", text == null ? "" : text).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
