package app.collections2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Set;

import app.api.CollectionApi;
import app.api.PageSetApi;
import app.article2.Issue;
import app.options.ArticleOptions;
import el.CollectionSource;

/**
 * The collection source of pages instead of an article: saving puts the page set into the chosen
 * collections, the options' page set when there is one, else one made of the issue's pages.
 */
public final class CollectionSaveListener extends CollectionSource {
    public final Issue issue;
    public final Set<Integer> pages;
    public final ArticleOptions options;

    public CollectionSaveListener(Service service, Issue issue, Set<Integer> pages, ArticleOptions options,
                                  JsonElement collections, Set<String> selection) {
        super(service, null, selection);
        this.issue = issue;
        this.pages = pages;
        this.options = options;
    }

    @Override
    public go.b_2 saveCollections(Set<Collection> chosen) {
        Set<String> ids = new HashSet<>();
        for (Collection collection : chosen) ids.add(collection.id);
        go.u_2<String> pageSetId = options != null && options.id != null ? go.u_2.s(options.id)
                : PageSetApi.createPageSet(service, issue.getId(), pages).t(json -> json.getAsJsonObject().get("id").getAsString());
        return go.b_2.n(pageSetId.o(id -> PageSetApi.postCollections(id, service, CollectionApi.collectionsPayload(ids)))).i(() -> {
            selection.clear();
            selection.addAll(ids);
        });
    }
}
