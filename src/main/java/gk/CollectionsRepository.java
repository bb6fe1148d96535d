package gk;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.api.CollectionApi;
import app.article2.Article;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import requests.CreateCollectionRequest;
import requests.UpdateCollectionRequest;

/** The user's collections on the server. */
public final class CollectionsRepository {
    /** The collections made or changed here, by id. */
    public final Map<String, Collection> collections = new LinkedHashMap<>();

    public Collection store(Collection collection) {
        collections.put(collection.id, collection);
        return collection;
    }

    /** Creates the collection; the answer is its new id. */
    public go.u_2<Long> send(Service service, CreateCollectionRequest create) {
        ApiRequest request = new ApiRequest(service, "collections/");
        request.setJsonBody(create.toJson());
        return new to.r<>(request.post(), json -> json.getAsJsonObject().get("id").getAsLong());
    }

    public go.u_2<com.google.gson.JsonElement> send(Service service, UpdateCollectionRequest update) {
        ApiRequest request = new ApiRequest(service, String.format("collections/%s/", update.id));
        request.setJsonBody(update.toJson());
        return request.put();
    }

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
