/*
 * Fixed extra request parameters that SearchProvider returns for its article lookups.
 */
package app.callbacks;

import java.util.HashMap;

public final class SearchParams extends HashMap<String, String> {
	public SearchParams() {
        put("socialInfoArticles", "");
        put("comment", "LatestByAll");
    }
}
