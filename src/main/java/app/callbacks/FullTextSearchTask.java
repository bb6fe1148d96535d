/*
 * Runs an offline full-text search over the local search database and turns the hits into feed
 * items. call reads the query text from the owning SearchProvider and matches it against the
 * full_text_search table. It then resolves each row to an Article through the library item's issue
 * layout, loading the layout when the item has none yet. Rows whose issue or article can't be
 * found are dropped.
 */
package app.callbacks;

import app.article2.Article;
import app.article2.IssueLayout;
import feed.ArticleEntry;
import feed.EmptyStateItem;
import feed.EndOfListItem;
import feed.FeedItem;
import app.library.LibraryItem;
import app.core.locator.AppContainer;
import query.SearchQuery;
import search.SearchDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class FullTextSearchTask implements Callable<List<FeedItem>> {
    public final SearchProvider owner;

    public FullTextSearchTask(SearchProvider provider) {
        owner = provider;
    }

    @Override
    public List<FeedItem> call() {
        // Set before querying, so from here on the owner's hasMore reports true.
        owner.searchActive = true;
        SearchDatabase database = AppContainer.getInstance().getSearchDatabase();
        SearchQuery params = owner.searchParams;
        List<Article> articles = new ArrayList<>();
        // quotes are doubled so the query text stays inside the SQL string literal
        String sql = "SELECT issue_id, issue_title, issue_publish_date, language_code, article_id, article_title, article_subtitle, article_annotation, article_text  from full_text_search where full_text_search MATCH '"
                + String.valueOf(params.getText()).replace("'", "''") + "' LIMIT 1000";
        // The same cap of 1000 appears in the SQL LIMIT and in the query call.
        List<HashMap<String, String>> results = database.query(sql, 1000);

        for (HashMap<String, String> result : results) {
            Article a = null;
            String context = result.get("article_id");
            LibraryItem issue = AppContainer.getInstance().getLibrary().findItem(result.get("issue_id"));
            if (issue != null) {
                if (issue.layout == null) {
                    issue.layout = IssueLayout.load(issue);
                }

                IssueLayout layout = issue.layout;

                if (layout != null) {
                    // The id is parsed and turned back into a string, so the map is looked up by
                    // the UUID's canonical lower-case form.
                    UUID uuid = UUID.fromString(context);
                    if (uuid != null) {
                        a = layout.articlesByUuid.get(String.valueOf(uuid));
                    }
                }
            }

            if (a != null) {
                articles.add(a);
            }
        }

        List<FeedItem> items = new ArrayList<>(articles.size());
        // With no matches the list holds only an empty-state item; otherwise the entries are
        // followed by an end-of-list marker, so three hits give four items.
        if (articles.isEmpty()) {
            items.add(new EmptyStateItem());
        } else {
            for (Article entry : articles) {
                items.add(new ArticleEntry(entry));
            }
            items.add(new EndOfListItem());
        }

        return items;
    }
}
