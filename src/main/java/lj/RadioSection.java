package lj;

import java.util.List;

/** A named section of an issue and the articles the radio reads from it. */
public final class RadioSection {
    public final String name;
    public final List<Article> articles;

    public RadioSection(String name, List<Article> articles) {
        this.name = name;
        this.articles = articles;
    }
}
