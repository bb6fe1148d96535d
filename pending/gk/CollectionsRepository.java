package gk;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.api.CollectionApi;
import app.article2.Article;

import java.util.LinkedHashSet;
import java.util.Set;

/** The user's collections on the server. */
public final class CollectionsRepository {
    /** Puts the article into exactly the given collections; an empty set takes it out of all. */
    public go.b_2 updateCollections(Service service, Article article, Set<Collection> collections) {
        Set<String> ids = new LinkedHashSet<>();
        for (Collection collection : collections) {
            ids.add(collection.id);
        }
        ApiRequest request = new ApiRequest(service, String.format("v1/articles/%s/collections/", article.getId()));
        request.setJsonBody(CollectionApi.collectionsPayload(ids));
        return go.b_2.n(request.put());
    }
}
