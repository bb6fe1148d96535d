package app.callbacks4;

import app.issue.Article;

import java.util.ArrayList;

/** The radio of a list of articles, starting at the one whose file name is targetId. */
public final class RadioArticlesPresenter {
    public final String targetId;
    public int position;
    public final ArrayList<Article> items = new ArrayList<>();
    public final PresenterResults results = new PresenterResults();

    public RadioArticlesPresenter(String targetId) {
        this.targetId = targetId;
    }
}
