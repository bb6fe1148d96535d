/*
 * Holds a target, a payload and a caseId so that one object can be passed as several different
 * listener and callback interfaces. Each interface method casts the two stored objects to the
 * types it expects and runs one action body. Only onItemClicked reads caseId: case 2 toggles the
 * reader's single-tap zoom, and any other value forwards a translate request from the article
 * popup menu. The constructor arguments must match the method that will later be invoked, because
 * a wrong pairing throws ClassCastException at the first cast.
 */
package app.dispatch2;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import app.account.AuthAction;
import app.account.AuthorizationFragment;
import app.article2.Article;
import app.publications.hub.DownloadsViewModel;
import app.resources.TranslationLanguages;
import app.model.newspaper.CatalogManager;
import app.reading.articlepopup.ArticlePopupMenu;
import quickaction.QuickAction;
import reader.ReaderMenuItem;
import app.core.ContentLoader;
import settings.UserSettings;
import helpers.Cancellable;
import collections2.LanguagePicker;
import app.events.UserSignedInEvent;

import app.dispatch2.l_2;
import app.callbacks5.y_2;

/**
 * Shared action implementation; {@code caseId} selects which action body runs.
 */
public final class DispatchingAction
        implements s5.a_2.a_3, y_2.a_2, QuickAction.OnActionItemClickListener,
    ContentLoader.OnDoneListener, LanguagePicker.Listener, io.reactivex.functions.BiConsumer, QuickAction.OnViewClickListener {

    /**
     * Only onItemClicked branches on this value; every other method runs the same body whatever it
     * holds.
     */
    public final int caseId;
    /**
     * The type this holds depends on the interface method the instance is handed to, so it is left
     * as Object and cast at each use.
     */
    public final Object target;
    public final Object payload;

    public DispatchingAction(Object target, Object payload, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object apply(final Object o) {
        final y_2 eventStore = (y_2) target;
        final k5.m_2 context = (k5.m_2) payload;

        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;

        // A null id ends the lookup early with false, and the events query is never run.
        final Long contextId = eventStore.k(sqLiteDatabase, context);
        if (contextId == null) {
            return Boolean.FALSE;
        }
        // LIMIT 1 turns the query into an existence check, so at most one row is read no matter
        // how many events share the context id.
        return (Boolean) y_2.G(eventStore.i().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[] { contextId.toString() }), app.callbacks5.QueryFunctions.FIFTH_FUNCTION);
    }

    @Override
    public final void onLanguageSelected(final TranslationLanguages.Language language) {
        final Article article = (Article) target;
        final SearchResultsArticlesView searchResultsArticlesView = (SearchResultsArticlesView) payload;

        tp.i_2.f(searchResultsArticlesView, "this$0");
        // With a null article the chosen language is ignored and nothing opens.
        if (article != null) {
            searchResultsArticlesView.openArticle(article, language);
        }
    }

    @Override
    public final void onDone() {
        final AuthorizationFragment authorizationFragment = (AuthorizationFragment) target;
        final String userName = (String) payload;

        tp.i_2.f(authorizationFragment, "this$0");
        tp.i_2.f(userName, "$userName");

        // The recovery request carries the user name captured when this instance was built, not a
        // value supplied by the callback.
        authorizationFragment.getViewModel().handleEvent(new AuthAction.RecoverPassword(userName));
    }

    @Override
    public final void onViewClicked(final View view) {
        final ArticlePopupMenu.VoteControlItem actionView = (ArticlePopupMenu.VoteControlItem) target;
        final Article article = (Article) payload;

        // The new Cancellable receives the clicked view, the article and the popup menu's
        // disposables, and no reference to it is kept here.
        new Cancellable(article, view, actionView.menu.disposables);
    }

    @Override
    public final void accept(final Object o, final Object o2) {
        final CatalogManager catalogManager = (CatalogManager) target;
        final DownloadsViewModel downloadsViewModel = (DownloadsViewModel) payload;
        final UserSignedInEvent userSignedInEvent = (UserSignedInEvent) o;

        tp.i_2.f(downloadsViewModel, "this$0");
        // A null event is treated as having a null catalog. The loading flag and empty state
        // change only when the event's catalog matches the stored CatalogManager.
        if (tp.i_2.a(userSignedInEvent != null ? userSignedInEvent.catalog : null, catalogManager)) {
            downloadsViewModel.isLoading.setValue(Boolean.FALSE);
            downloadsViewModel.showEmptyState();
        }
    }

    @Override
    public final void onItemClicked(final int position) {
        switch (caseId) {
            case 2: {
                final NewspaperView newspaperView = (NewspaperView) target;
                final ReaderMenuItem menuItem = (ReaderMenuItem) payload;

                newspaperView.onMenuItemSelected(menuItem);
                final UserSettings settings = newspaperView.settings;
                // ^= true flips the stored flag in place and also yields the new value. For
                // example, a stored false becomes true, and true is what gets persisted next.
                final boolean singleTapZoom = settings.singleTapZoom ^= true;
                android.support.v4.media.session.d_2.l(settings.preferences, "single_tap_zoom", singleTapZoom);
                // The current page is recorded as the issue's last page before recreate() rebuilds
                // the activity. The intent must carry an issue_id extra for this lookup.
                newspaperView.itemRepository.findByIssueId(newspaperView.getIntent().getExtras().getString("issue_id")).setLastPage(newspaperView.pageController.currentPage);
                newspaperView.recreate();
                break;
            }
            // Any caseId other than 2 ends up here.
            default: {
                final ArticlePopupMenu menu = (ArticlePopupMenu) target;
                final Article article = (Article) payload;

                // The popup is dismissed first, then the translate request is forwarded with the
                // popup's anchor view.
                menu.dismiss();
                menu.config.onTranslateRequested(article, menu.anchorView);
                break;
            }
        }
    }

    @Override
    public final Object c() {
        final l_2 scheduler = (l_2) target;
        final k5.m_2 context = (k5.m_2) payload;

        // This mirrors DispatchingCallback.c(), which calls B on the same field instead of A.
        return scheduler.c.A(context);
    }
}
