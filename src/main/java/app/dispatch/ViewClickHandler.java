/*
 * Bundles five click listeners behind one class. Kind chooses the branch and how the three untyped
 * fields owner, provider and extra are read. Each branch casts those fields to its own types, so a
 * caller must pass them in the order that branch expects. The branches link a social auth
 * provider, pick a publication cell, publish a genres filter, open an article's top image and run
 * an article action. Kinds 4 and above and negative kinds all take the last branch.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ui.ArticlePreviewHolder;
import app.article2.Article;
import app.article2.ArticleRegion;
import app.article2.MediaArticle;
import app.articles.Cancellable;
import app.onboarding.PublicationCellSelector;
import app.filters.FilterEvent;
import app.filters.GenresFilter;
import app.publications.hub.HubViewModel;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import externalauth.AuthProviderInfo;
import externalauth.ExternalAuthProvider;
import java.util.List;
import app.model.newspaper.Publication;

public final class ViewClickHandler implements View.OnClickListener {
    // Selects which of the bundled click handlers runs.
    public final int kind;
    public final Object owner;
    public final Object provider;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AccountDetailsFragment owner = (AccountDetailsFragment) this.owner;
                ExternalAuthProvider provider = (ExternalAuthProvider) this.provider;
                AuthProviderInfo info = (AuthProviderInfo) this.extra;
                AccountDetailsFragment.Factory factory = AccountDetailsFragment.factory;
                tp.i_2.f(owner, "this$0");
                tp.i_2.f(provider, "$provider");
                owner.dispatchAction(new FeedAction.SocialLink(provider, info));
                return;
            }
            case 1: {
                PublicationCellSelector selector = (PublicationCellSelector) this.owner;
                Publication publication = (Publication) this.provider;
                PublicationCell cell = (PublicationCell) this.extra;
                tp.i_2.f(selector, "this$0");
                tp.i_2.f(publication, "$publication");
                tp.i_2.f(cell, "$cell");
                // The listener is optional; with none set, only the selection is updated.
                PublicationCellSelector.SelectionListener listener = selector.selectionListener;
                if (listener != null) {
                    listener.onPublicationPicked(publication);
                }
                // The listener hears of the pick before the cell's selection changes.
                selector.updateSelection(cell, publication);
                return;
            }
            case 2: {
                HubViewModel model = (HubViewModel) this.owner;
                NewspaperFilter filter = (NewspaperFilter) this.provider;
                List bookCategories = (List) this.extra;
                int m = PublicationsToolbar.DEFAULT_FLAGS;
                tp.i_2.f(model, "$model");
                tp.i_2.f(filter, "$filter");
                tp.i_2.f(bookCategories, "$bookCategories");
                androidx.lifecycle.MutableLiveData<FilterEvent> liveData = model.itemsLiveData;
                tp.i_2.e(view, "view");
                // The filter event is set and at once cleared to null. Observers active at that
                // moment receive the event followed by null, while a later observer gets only
                // null, so the event is not delivered again.
                liveData.setValue(new GenresFilter(filter, bookCategories, view));
                model.itemsLiveData.setValue(null);
                return;
            }
            case 3: {
                ArticleRegion topImage = (ArticleRegion) this.owner;
                View img = (ImageView) this.provider;
                RecyclerView.ViewHolder holder = (ArticlePreviewHolder) this.extra;
                ArticlePreviewHolder.Companion companion = ArticlePreviewHolder.companion;
                tp.i_2.f(topImage, "$topImage");
                tp.i_2.f(img, "$img");
                tp.i_2.f(holder, "this$0");
                // Only media articles open externally: the media URL is parsed and viewed in a new
                // task, since the start comes from a view's context, which may not be an activity.
                // Other regions forward the tap to the holder's item view, reusing its own click
                // handling.
                if (topImage instanceof MediaArticle) {
                    Context context = img.getContext();
                    Uri uri = Uri.parse(((MediaArticle) topImage).media.url);
                    context.startActivity(new Intent("android.intent.action.VIEW", uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    holder.itemView.callOnClick();
                }
                return;
            }
            default:
                ((Cancellable) this.owner).process((Article) this.provider, -1,
                        (io.a_2) this.extra);
        }
    }

    /**
     * Takes the three values in the order every branch reads them: owner, provider, extra, then
     * kind.
     */
    public ViewClickHandler(Object owner, Object provider, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.provider = provider;
        this.extra = extra;
    }
}
