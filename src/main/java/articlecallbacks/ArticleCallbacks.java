package articlecallbacks;

import itemlists.ItemList;

/** The items an article list holds, and where its load errors go. */
public class ArticleCallbacks {
    public ItemList items = new ItemList();
    public ErrorListener errors;

    public interface ErrorListener {
        void onError(Throwable error);
    }
}
