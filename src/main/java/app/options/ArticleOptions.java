package app.options;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashSet;
import java.util.Set;

/**
 * A page set (bookmark collection) of a service that a menu acts on: its id, the article ids in
 * it, and its entries when they are loaded.
 */
public final class ArticleOptions {
    public final String id;
    public final Object source;
    public final Service service;
    public final Set<String> articleIds = new HashSet<>();
    public Set<ArticleEntry> entries;
    /** The page numbers the page set holds. */
    public final Set<Integer> pageNumbers = new HashSet<>();

    public ArticleOptions(String id, Service service) {
        this.id = id;
        this.source = null;
        this.service = service;
    }

    /** Options for a page set or action object that is not loaded by id. */
    public ArticleOptions(Object source, Service service) {
        this.id = null;
        this.source = source;
        this.service = service;
    }

    /** Whether this page set holds exactly the given pages. */
    public boolean matches(Set<Integer> numbers) {
        return pageNumbers.equals(numbers);
    }
}
