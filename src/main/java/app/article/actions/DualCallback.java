/*
 * Implements one RxJava consumer that runs one of two callbacks, chosen by the kind passed at
 * construction. Kind 0 shares an article or issue using the received string and records a read or
 * share event. Any other kind merges a received page of interests into the interests already shown
 * and publishes the result to the combined search view model. Each branch casts the three captured
 * objects to its own types, so an instance must be built with the argument types its kind expects.
 */
package app.article.actions;

import app.navigation.Navigator;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import app.article2.Article;
import app.article2.Issue;

import app.books.InterestsManager;

import io.reactivex.functions.Consumer;

import app.core.locator.AppContainer;

import app.model.newspaper.Publication;

import app.core.Resource;

import app.publications.hub.CombinedSearchViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target},
 * {@code payload} and {@code extra} hold the captured values of the selected callback.
 */
public final class DualCallback implements Consumer {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Takes the three captured values first and the kind last. Nothing is checked here, so a wrong
     * type only fails as a ClassCastException when accept runs.
     */
    public DualCallback(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override
    public final void accept(Object obj) {
        Resource.Success success = null;
        switch (this.kind) {
            case 0: {
                Activity activity = (Activity) this.target;
                Article article = (Article) this.payload;
                Issue issue = (Issue) this.extra;
                // Article and issue are both passed on even when one of them is null. The checks
                // below then decide which event is recorded, and nothing is logged when both are
                // null.
                ArticleActions.shareArticleOrIssue(activity, article, issue, (String) obj);
                if (article != null) {
                    ArticleActions.logReadEvent(article, issue);
                } else if (issue != null) {
                    // An issue with no article is tracked as an issue share. Its label is the
                    // title of the publication found by the issue's cid, or the cid itself when
                    // the catalog has no match.
                    Publication publication = AppContainer.getInstance().getCatalog().findNewspaper(null, issue.getCid());
                    if (publication != null) {
                        AppContainer.getInstance().analytics.trackShare(Navigator.ShareContentType.Issue, publication.title);
                    } else {
                        AppContainer.getInstance().analytics.trackShare(Navigator.ShareContentType.Issue, issue.getCid());
                    }
                }
                return;
            }
            default: {
                List previous = (List) this.target;
                InterestsManager interestRepository = (InterestsManager) this.payload;
                CombinedSearchViewModel viewModel = (CombinedSearchViewModel) this.extra;
                List newInterests = (List) obj;
                // The previous list is copied into a fresh list, so the earlier list object is not
                // modified. A null previous list starts from empty, and addNewInterests then
                // receives the copy and the new page.
                ArrayList arrayList = new ArrayList<>();
                if (previous != null) {
                    arrayList.addAll(previous);
                }
                interestRepository.addNewInterests(arrayList, newInterests);
                MutableLiveData sectionsResult = viewModel.sectionsResult;
                if ((Resource) sectionsResult.getValue() != null) {
                    // A full page means more may follow: with maxSize 150, 150 new interests gives
                    // hasMore true and 12 gives false. Null is posted when the live data holds no
                    // value.
                    boolean hasMore = newInterests.size() >= interestRepository.maxSize;
                    success = new Resource.Success<>(arrayList, hasMore);
                }
                sectionsResult.setValue(success);
                return;
            }
        }
    }
}
