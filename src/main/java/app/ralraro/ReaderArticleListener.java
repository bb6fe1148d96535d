/*
 * Reader config whose article-selection callback ignores the chosen article and view and opens the
 * fragment's info dialog instead.
 */
package app.ralraro;

import android.view.View;

import app.article2.Article;
import app.reader.Config;

public final class ReaderArticleListener extends Config {
    public final RalraRoTextFragment fragment;

    public ReaderArticleListener(final RalraRoTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onArticleSelected(final Article article, final View view) {
        final RalraRoTextFragment fragment = this.fragment;
        RalraRoTextFragment.Companion item = RalraRoTextFragment.Companion;
        fragment.showInfoDialog();
    }
}
