package search;

/** A trending article topic, offered as a search suggestion. */
public final class ArticleTopic {
    public final String value;

    public ArticleTopic(String value) {
        this.value = value;
    }
}
