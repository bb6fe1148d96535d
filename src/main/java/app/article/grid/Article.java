package app.article.grid;

/** One cell of an ArticleGrid: the names an article is known by. */
public class Article {
    public final String slug;
    public final String name;
    public final String key;
    public final String id;

    public Article(String slug, String name, String key, String id) {
        this.slug = slug;
        this.name = name;
        this.key = key;
        this.id = id;
    }
}
