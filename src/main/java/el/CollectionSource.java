package el;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.article2.Article;
import gk.CollectionApi;
import gk.CollectionsRepository;

/** The reader's collections for the collection dialogs, and the ones the article is in (selection). */
public class CollectionSource {
    public final Service service;
    public final Article article;
    public final Set<String> selection;
    public final CollectionApi api;
    public final CollectionsRepository repository = new CollectionsRepository();
    public int loadedCount;

    public CollectionSource(Service service, Article article, Set<String> selection) {
        this.service = service;
        this.article = article;
        this.selection = selection != null ? selection : new HashSet<>();
        this.api = new CollectionApi(service);
    }

    /** The reader's collections; reload skips the cached answer. */
    public go.u_2<List<Collection>> fetchCollections(boolean reload) {
        ApiRequest request = new ApiRequest(service, "collections/");
        request.useCache = !reload;
        return new to.r<>(request.get(), json -> {
            JsonArray items = json.isJsonArray() ? json.getAsJsonArray()
                    : json.isJsonObject() && json.getAsJsonObject().has("items") ? json.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
            List<Collection> list = new ArrayList<>();
            Gson gson = new Gson();
            for (JsonElement item : items) list.add(repository.store(gson.fromJson(item, Collection.class)));
            loadedCount = list.size();
            return list;
        });
    }

    /** Puts the article into exactly the chosen collections. */
    public go.b_2 saveCollections(Set<Collection> chosen) {
        Set<String> ids = ids(chosen);
        return repository.updateCollections(service, article, chosen).i(() -> {
            selection.clear();
            selection.addAll(ids);
        });
    }

    /** The choice is the collections the article is in now: nothing to save, so the dialog's updateButtons greys Done. */
    public boolean canSave(Set<Collection> chosen) {
        return ids(chosen).equals(selection);
    }

    /** The reader's collections have loaded: the dialog's updateButtons lets a changed choice be saved only then. */
    public boolean isLimitReached() {
        return loadedCount > 0;
    }

    static Set<String> ids(Set<Collection> collections) {
        Set<String> ids = new HashSet<>();
        for (Collection collection : collections) ids.add(collection.id);
        return ids;
    }
}
