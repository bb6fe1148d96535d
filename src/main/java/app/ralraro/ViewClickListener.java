/*
 * One click listener class that serves six roles, chosen by the kind given at construction and
 * applied to the three untyped values owner, target and extra. Kinds 0 to 4 toggle a publication
 * favorite, route a menu item, push a categories filter to a hub model, forward a section image
 * click, and start listening to an article. Any other kind opens an article through a Cancellable.
 * Each branch casts the three values to its own types, so callers have to pass them in the order
 * that branch reads them.
 */
package app.ralraro;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.MenuItem;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import app.article2.Article;
import app.article.ui.BaseSectionHeaderHolder;
import app.articleactions.Cancellable;
import listeners.ArticleListener;
import listeners.ArticleListener2;
import app.bus.EventBus;
import app.filters.CategoriesFilter;
import app.filters.FilterEvent;
import app.feed.SectionItem;
import app.model.newspaper.Category;
import app.model.newspaper.Publication;
import app.navigation3.TabEntry;
import app.publications.hub.HubViewModel;
import app.tools.ScrollTask;


import java.util.ArrayList;
import java.util.List;

import tp.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; what owner, target and extra hold differs for each kind.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;

    public ViewClickListener(final Object owner, final Object target, final Object extra, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 3: {
                final ArticleListener2 articleListener2 = (ArticleListener2)this.owner;
                final SectionItem.Type type = (SectionItem.Type)this.target;
                final BaseSectionHeaderHolder sectionHeaderHolder2 = (BaseSectionHeaderHolder)this.extra;
                final BaseSectionHeaderHolder.Companion companion = BaseSectionHeaderHolder.Companion;
                Intrinsics.f(articleListener2, "$listener");
                Intrinsics.f(type, "$type");
                Intrinsics.f(sectionHeaderHolder2, "this$0");
                ((ArticleListener)articleListener2).onSectionImageClick(type, (ImageView) view);
                return;
            }
            case 4: {
                ((ArticleToolsBlock)this.target).handleListenClick((Article)this.owner, (ArticleToolsBlock)this.target, (ArticleToolsBlock.ArticleToolsListener)this.extra);
                return;
            }
            default: {
                final Cancellable cancellable = (Cancellable)this.owner;
                final Article article = (Article)this.target;
                final io.a_2 disposableBag = (io.a_2)this.extra;
                // Reached by every kind other than 0 to 4; the article is opened with 1 as the
                // second argument and the held bag as the third.
                cancellable.onArticleClick(article, 1, disposableBag);
                return;
            }
            case 2: {
                final List list = (List)this.owner;
                final HubViewModel hubModel = (HubViewModel)this.target;
                final NewspaperFilter newspaperFilter = (NewspaperFilter)this.extra;
                final int m = PublicationsToolbar.DEFAULT_FLAGS;
                Intrinsics.f(hubModel, "$model");
                Intrinsics.f(newspaperFilter, "$filter");
                // A null category list leaves the model untouched.
                if (list == null) {
                    return;
                }
                final MutableLiveData<FilterEvent> filterEvents = hubModel.itemsLiveData;
                // Sizes the new list to the source list when it is a collection, otherwise to 10.
                final ArrayList<HubItem.Category> list2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                for (final Category category : (Iterable<Category>)list) {
                    list2.add(new HubItem.Category(category));
                }
                Intrinsics.e(view, "view");
                filterEvents.setValue(new CategoriesFilter(newspaperFilter, list2, view));
                // Clearing the value right after setting it means an observer that becomes active
                // later receives null rather than this filter.
                hubModel.itemsLiveData.setValue(null);
                return;
            }
            case 0: {
                final ObjectRef newspaperHolder = (ObjectRef)this.owner;
                final RalraRoTextFragment ralraRoTextFragment = (RalraRoTextFragment)this.target;
                final ImageView imageView = (ImageView)this.extra;
                Intrinsics.f(newspaperHolder, "$newspaper");
                Intrinsics.f(ralraRoTextFragment, "this$0");
                // The publication is looked up only while the holder's element is still null. Once
                // found, it is reused on later clicks.
                if (newspaperHolder.element == null) {
                    newspaperHolder.element = RalraRoTextFragment.Companion.findStoredPage(ralraRoTextFragment);
                }
                final Publication publication = (Publication)newspaperHolder.element;
                if (publication != null) {
                    // Flips favorite in place on the cached publication; the icon then shows the
                    // new state, filled when favorite.
                    publication.favorite ^= true;
                    int n;
                    if (publication.favorite) {
                        n = R.drawable.ic_favorite_white;
                    }
                    else {
                        n = R.drawable.ic_favorite_empty;
                    }
                    imageView.setImageResource(n);
                    // A scroll task to the favorites location is posted after every toggle,
                    // whichever way it went.
                    EventBus.MainThreadExecutor.post(new ScrollTask(ScrollTask.PageLocation.Favorites));
                }
                return;
            }
            case 1: {
                final TabEntry tabEntry = (TabEntry)this.owner;
                final RouterFragment routerFragment = (RouterFragment)this.target;
                final MenuItem menuItem = (MenuItem)this.extra;
                Intrinsics.f(menuItem, "$menuItem");
                // Kind 1 hands the router fragment, false and the menu item's URL to the tab
                // entry's router function.
                tabEntry.router.invoke(routerFragment, android.support.v4.media.session.d_2.d(), Boolean.FALSE, menuItem.getUrl());
                return;
            }
        }
    }
}
