package helpers;

import android.view.View;

import app.article2.Article;

/** The vote block of an article's details: the requests it starts run in disposables, which end with the view. */
public final class Cancellable implements app.voting.Cancellable {
    public final Article article;
    public final View view;
    public final io.a_2 disposables;

    public Cancellable(Article article, View view, io.a_2 disposables) {
        this.article = article;
        this.view = view;
        this.disposables = disposables;
    }

    @Override
    public void cancel() {
        disposables.d();
    }
}
