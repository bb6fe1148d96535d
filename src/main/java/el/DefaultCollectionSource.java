package el;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.util.Set;

import app.article2.Article;

/** The collection source of an article; the item is the article's JSON as the dialog got it. */
public final class DefaultCollectionSource extends CollectionSource {
    public DefaultCollectionSource(Service service, Article article, JsonElement item, Set<String> selection) {
        super(service, article, selection);
    }
}
