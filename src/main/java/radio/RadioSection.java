package radio;

import java.util.ArrayList;
import java.util.List;

/** A named section of the radio and the articles it plays. */
public final class RadioSection {
    public final String title;
    public final List<RadioArticle> items;

    public RadioSection(String title, List<RadioArticle> items) {
        this.title = title;
        this.items = items != null ? items : new ArrayList<>();
    }
}
