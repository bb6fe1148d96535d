/*
 * Handles two RxJava streams for a NewspaperView, chosen by kind. Kind 0 reacts to
 * StateChangeEvents for the newspaper currently shown: a state of 8 refreshes the pages, 16 or 128
 * posts an ActionRunnable to the UI thread, 4 or 2048 posts NewspaperRunnable, and any other state
 * is ignored. Any other kind takes an ArticleGrid and collects every identifier of its cells into
 * a set. It then marks each related article whose fallbackName is in that set as primary and makes
 * the whole related group visible.
 */
package app.callbacks3;

import app.article.grid.ArticleGrid;
import app.article2.Article;
import app.article2.IssueLayout;
import app.events.StateChangeEvent;
import io.reactivex.functions.Consumer;
import app.view.ActionRunnable;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class NewspaperEventConsumer implements Consumer {
    /**
     * 0 expects StateChangeEvent values; any other value expects an ArticleGrid.
     */
    public final int kind;
    public final NewspaperView view;

    public NewspaperEventConsumer(NewspaperView newspaperView, int kind) {
        this.kind = kind;
        this.view = newspaperView;
    }

    @Override
    public final void accept(Object obj) {
        int i = 0;
        IssueLayout issueLayout;
        int i2;
        switch (this.kind) {
            case 0:
                NewspaperView newspaperView = this.view;
                StateChangeEvent stateChangeEvent = (StateChangeEvent) obj;
                String str = NewspaperView.TAG;
                if (newspaperView.isFinishing()) {
                    return;
                }
                // Identity comparison: only events for the exact item object this view holds
                // count, and nothing happens before renderView exists.
                if (stateChangeEvent.item != newspaperView.newspaper || newspaperView.renderView == null) {
                    return;
                }
                // Trace: state 4 skips the inner block and posts NewspaperRunnable. 2048 falls
                // past the other checks to the same post. 8 refreshes pages, 16 and 128 post
                // ActionRunnable, and a value such as 32 returns.
                i2 = stateChangeEvent.state;
                if (i2 != 4) {
                    if (i2 == 8) {
                        newspaperView.refreshPages(true);
                        return;
                    }
                    if (i2 == 16 || i2 == 128) {
                        newspaperView.runOnUiThread(new ActionRunnable(newspaperView, stateChangeEvent, 1));
                        return;
                    }
                    if (i2 != 2048) {
                        return;
                    }
                }
                newspaperView.runOnUiThread(new NewspaperRunnable(newspaperView, 1));
                return;
            default:
                NewspaperView newspaperView2 = this.view;
                ArticleGrid articleGrid = (ArticleGrid) obj;
                issueLayout = newspaperView2.newspaper.layout;
                HashSet hashSet = new HashSet();
                // Rows run from 0 through getLastRow inclusive, and each row's columns from 0
                // through getLastColumn(row) inclusive, so rows may have different lengths. Null
                // cells are skipped.
                while (i < articleGrid.getLastRow() + 1) {
                    i2 = 0;
                    while (i2 < articleGrid.getLastColumn(i) + 1) {
                        app.article.grid.Article cell = articleGrid.get(i, i2);
                        if (cell != null) {
                            // Slug, name, key and id all go into one set, so a fallbackName equal
                            // to any of them counts as a match below.
                            hashSet.add(cell.slug);
                            hashSet.add(cell.name);
                            hashSet.add(cell.key);
                            hashSet.add(cell.id);
                        }
                        i2++;
                    }
                    i++;
                }
                for (Article article : issueLayout.getArticles()) {
                    // The cast requires getRelatedArticles to return an ArrayList.
                    ArrayList<Article> relatedArticles = (ArrayList) article.getRelatedArticles(true, true);
                    for (Article article2 : relatedArticles) {
                        if (hashSet.contains(article2.fallbackName)) {
                            // On a match the article becomes primary and every article in the same
                            // related list becomes visible; this loop only sets these flags and
                            // never clears them.
                            article2.primary = true;
                            Iterator<Article> it = relatedArticles.iterator();
                            while (it.hasNext()) {
                                it.next().visible = true;
                            }
                        }
                    }
                }
                return;
        }
    }
}
