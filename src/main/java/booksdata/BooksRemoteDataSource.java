/*
 * Builds catalogue requests against the first queued book-catalogue URL for the active service,
 * and maps each JSON reply with Gson. The shorter search overloads fall through to the full one
 * with empty filters, and the next page needs only the cursor the earlier reply returned.
 */
package booksdata;

import android.text.TextUtils;

import app.core.ServiceRepository;
import app.resources.OnlineResourceType;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.Collections;
import java.util.List;

import json.GsonProvider;

/** The book catalogue on the server: searches, their next pages and single books. */
public final class BooksRemoteDataSource {
    public final ServiceRepository serviceManager;

    public BooksRemoteDataSource(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }

    private ApiRequest request(String path) {
        return new ApiRequest(OnlineResourceType.BOOK_CATALOG_SERVICES.getFirstQueued(), serviceManager.activeService(), path);
    }

    public go.u_2<BookPagedResult> search(int limit) {
        // The empty query is left out of the request, so this lists the catalogue with only a
        // limit.
        return search(limit, "");
    }

    public go.u_2<BookPagedResult> search(int limit, String query) {
        return search(limit, query, null, null, null, null, null, Collections.emptyList());
    }

    /** Each filter list goes as one comma-separated parameter; a format is sent by its id. */
    public go.u_2<BookPagedResult> search(int limit, String query, List<?> categories, List<?> providers, List<?> readingAges,
                                          List<?> languages, List<? extends kotlin.Pair<?, ?>> formats, List<?> sections) {
        ApiRequest request = request("v1/books/search");
        request.addParam("limit", String.valueOf(limit));
        // Both null and "" count as empty, so no "q" parameter is sent.
        if (!TextUtils.isEmpty(query)) request.addParam("q", query);
        addList(request, "categories", categories);
        addList(request, "providers", providers);
        addList(request, "readingAges", readingAges);
        addList(request, "languages", languages);
        if (formats != null && !formats.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            // Only each pair's first value is sent, with commas added after the first id: pairs
            // (3, x) and (5, y) give "3,5".
            for (kotlin.Pair<?, ?> format : formats) ids.append(ids.length() > 0 ? "," : "").append(format.getFirst());
            request.addParam("formats", ids.toString());
        }
        addList(request, "sections", sections);
        return request.get().t(json -> GsonProvider.gson.fromJson(json, BookPagedResult.class));
    }

    /**
     * Same endpoint as search, but it sends only the limit and "nextPageToken", so the filters are
     * not repeated.
     */
    public go.u_2<BookPagedResult> fetchNextPage(int limit, String cursor) {
        ApiRequest request = request("v1/books/search");
        request.addParam("limit", String.valueOf(limit));
        request.addParam("nextPageToken", cursor);
        return request.get().t(json -> GsonProvider.gson.fromJson(json, BookPagedResult.class));
    }

    public go.u_2<Book> getBook(String id) {
        // The id is joined into the path as given, as in "v1/books/" + "42".
        return request("v1/books/" + id).get().t(json -> GsonProvider.gson.fromJson(json, Book.class));
    }

    /**
     * Null or empty lists add nothing; ["a","b"] goes as "a,b".
     */
    private static void addList(ApiRequest request, String name, List<?> values) {
        if (values != null && !values.isEmpty()) request.addParam(name, TextUtils.join(",", values));
    }
}
