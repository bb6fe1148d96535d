package callbacks;

import java.util.ArrayList;
import java.util.List;

/** A feed's articles; the radio's articles go first and radioArticleCount tells how many there are. */
public class ArticleFeed {
    public final List<Object> articles = new ArrayList<>();
    public int radioArticleCount;
}
