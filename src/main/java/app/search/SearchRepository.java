/*
 * Builds a catalog/publications request from the query, the sort order, the offset and the
 * configured page size. It runs the request and turns the JSON reply into a list of entries, one
 * for each cid.
 */
package app.search;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Searches the service's catalog for publications, one page of results at a time. */
public final class SearchRepository {
    public final PagingConfig pagingConfig;

    public SearchRepository(PagingConfig pagingConfig) {
        this.pagingConfig = pagingConfig;
    }

    /** The page of matches starting at offset, in the given order. */
    public go.u_2<List<PublicationEntry>> search(Service service, String query, int offset, SortingOptions.Sorting sorting) {
        ApiRequest request = new ApiRequest(service, "catalog/publications");
        request.addParam("q", query);
        request.addParam("orderBy", orderBy(sorting));
        request.addParam("offset", String.valueOf(offset));
        // The offset counts results, not pages: with pageSize 20 and offset 40, the request asks
        // for results 41 to 60, which is the third page.
        request.addParam("limit", String.valueOf(pagingConfig.pageSize));
        return request.execute().t(SearchRepository::entries);
    }

    static String orderBy(SortingOptions.Sorting sorting) {
        // Alphabet sorts by name in ascending order and PublishingDate puts the newest issue
        // first; Relevance, and any value not listed, falls back to rank in descending order.
        switch (sorting) {
            case Alphabet:
                return "name";
            case PublishingDate:
                return "issueDate desc";
            default:
                return "rank desc";
        }
    }

    static List<PublicationEntry> entries(JsonElement response) {
        List<PublicationEntry> entries = new ArrayList<>();
        // A null reply, a reply that is not an object, or one without items gives an empty list
        // rather than an error.
        if (response != null && response.isJsonObject() && response.getAsJsonObject().has("items")) {
            for (JsonElement item : response.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject publication = item.getAsJsonObject();
                // Items without a cid are skipped, while an item that is not an object, or an
                // items value that is not an array, makes the Gson call throw.
                if (publication.has("cid")) entries.add(new PublicationEntry(publication.get("cid").getAsString()));
            }
        }
        return entries;
    }
}
