/*
 * Serves as one RxJava consumer for eleven callbacks on different screens and view models. The
 * constructor stores an owner, an argument and an index. accept() switches on the index, casts the
 * owner and argument to that case's types, and passes them with the consumed value to one handler.
 * The two error handlers turn a Throwable into an error resource and publish it. The other
 * handlers refresh view or view-model state, navigate, or share text.
 */
package app.bundles;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.navigation.Navigator;
import app.catalog.CatalogViewModel;
import app.collection.CollectionViewModel;
import lk.CollectionList;
import app.core.Optional;
import app.core.Resource;
import app.download.ui.ItemModel;
import errors.ErrorMapper;
import events.CatalogEvent;
import events.LayoutRegion;
import collections.ui.HomeAdapter;
import app.article.ui.ArticleViewHolder;
import app.home.HomeFragment;
import json.JsonHelper;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import app.model.newspaper.SearchItem;
import app.navigation2.AppNavigator;
import app.publications.hub.PublicationDetailsViewModel;
import app.article2.Article;
import app.article2.ArticleRegion;
import search.SearchAdapter;
import search.SearchResultEmitter;
import app.sharing.ShareHelper;
import app.resources.TranslationLanguages;
import app.books.ServiceStateCache;
import views.WindowInsets;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.search.SearchAutoComplete;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
	/**
	 * Indexes 0 to 10 each have their own case; any other value goes to the thumbnail handler in
	 * the default branch.
	 */
	public final int caseIndex;
	public final Object owner;
	public final Object arg;

	public ResultConsumer(final Object o, final Object o2, final int n) {
		this.caseIndex = n;
		this.owner = o;
		this.arg = o2;
	}

	@Override
	public final void accept(final Object o) {
		switch (this.caseIndex) {

			default: {
				this.onThumbnailEvent((MyLibraryThumbnailView) this.owner, (ItemModel) this.arg, (LayoutRegion.Item) o);
				return;
			}
			case 10: {
				this.onIssueLoaded((SearchAdapter) this.owner, (Publication) this.arg, (Optional) o);
				return;
			}
			case 9: {
				// This case calls a static method of SearchAutoComplete directly instead of a
				// handler in this class.
				SearchAutoComplete.handleFiltering((SearchAutoComplete) this.owner, (CharSequence) this.arg, (SearchResultEmitter) o);
				return;
			}
			case 8: {
				this.onTranslated((ArticleDetailsView) this.owner, (TranslationLanguages.Language) this.arg, (Article) o);
				return;
			}
			case 7: {
				this.onPublicationChanged((PublicationDetailsViewModel) this.owner, (String) this.arg, (CatalogEvent) o);
				return;
			}
			case 6: {
				this.onHistoryLoaded((CatalogViewModel) this.owner, (kotlin.jvm.functions.Function1) this.arg, (List) o);
				return;
			}
			case 4: {
				this.onEditModeChanged((ToolbarActionsView) this.owner, (View) this.arg, (Boolean) o);
				return;
			}
			case 5: {
				this.onHomeItemChanged((HomeFragment) this.owner, (HomeAdapter) this.arg, (Pair) o);
				return;
			}
			case 3: {
				this.onCollectionsLoaded((CollectionViewModel) this.owner, (String) this.arg, (CollectionList) o);
				return;
			}
			case 0: {
				this.onBundlesError((SubscriptionManager) this.owner, (Resource) this.arg, (Throwable) o);
				return;
			}
			case 2: {
				this.shareComment((Activity) this.owner, (JsonObject) this.arg, (String) o);
				return;
			}
			case 1: {
				this.onUserError((dp.a_2) this.owner, (ServiceStateCache) this.arg, (Throwable) o);
				return;
			}
		}
	}

	/**
	 * Uses the same check as the bundle success path: the error is published only while
	 * bundlesState.v() equals the resource captured for this load, and isUpdating is cleared
	 * first.
	 */
	private void onBundlesError(final SubscriptionManager subscriptionManager, final Resource resource, final Throwable t) {
		tp.i_2.f(subscriptionManager, "this$0");
		if (!tp.i_2.a(subscriptionManager.bundlesState.v(), resource)) {
			return;
		}
		subscriptionManager.isUpdating = false;
		final dp.a_2<Resource<List<Bundle>>> bundlesState = subscriptionManager.bundlesState;
		tp.i_2.e(t, "it");
		// The error resource is built with the manager's own context.
		bundlesState.c(ErrorMapper.toErrorResource(t, subscriptionManager.context));
	}

	private void onUserError(final dp.a_2 userSubject, final ServiceStateCache userStateCache, final Throwable t) {
		tp.i_2.f(userSubject, "$userSubject");
		tp.i_2.f(userStateCache, "this$0");
		tp.i_2.e(t, "it");
		// Unlike the bundle error path, there is no check here, so every error reaches
		// userSubject.
		userSubject.c(ErrorMapper.toErrorResource(t, userStateCache.context));
	}

	private void shareComment(final Activity activity, final JsonObject comment, final String s) {
		// The shared text is the comment's "text", a blank line, then s; "Great read" and "link"
		// give "Great read\n\nlink". The share is then tracked with s as its content.
		ShareHelper.share(activity, null, null, JsonHelper.getString(comment, "text") + "\n\n" + s);
		AppContainer.getInstance().analytics.trackShare(Navigator.ShareContentType.Comment, s);
	}

	private void onCollectionsLoaded(final CollectionViewModel collectionViewModel, final String profileId, final CollectionList list) {
		tp.i_2.f(collectionViewModel, "this$0");
		tp.i_2.f(profileId, "$profileId");
		final int n = list.size();
		// Removes the entry whose id matches the open collection, so a collection is not offered
		// to itself. The loop breaks right after the removal, so at most one entry goes and the
		// shifted indexes are never read. When collection is null, only an entry whose id is null
		// matches.
		for (int n2 = 0; n2 < n; n2++) {
			final String id = list.get(n2).id;
			final Collection collection = collectionViewModel.collection;
			if (tp.i_2.a(id, collection != null ? collection.id : null)) {
				list.remove(n2);
				break;
			}
		}
		// The profile id is set before the Success is published, so observers see it with the
		// list.
		list.profileId = profileId;
		collectionViewModel.itemsState.setValue(new Resource.Success<>(list, false));
	}

	private void onHomeItemChanged(final HomeFragment homeFragment, final HomeAdapter adapter, final Pair pair) {
		tp.i_2.f(homeFragment, "this$0");
		tp.i_2.f(adapter, "$adapter");
		final RecyclerView recyclerView = homeFragment.getRecyclerView();
		if (recyclerView != null) {
			// Only the row at the captured adapter's selectedPosition is rebound, using the
			// fragment's current adapter. If that row is off screen, the holder is null and
			// nothing happens.
			final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
			if (holder != null) {
				final HomeAdapter adapter2 = homeFragment.getAdapter();
				if (adapter2 != null) {
					adapter2.onBindViewHolder(holder, adapter.selectedPosition);
				}
			}
		}
	}

	private void onEditModeChanged(final ToolbarActionsView toolbarActionsView, final View view, final Boolean b) {
		tp.i_2.f(toolbarActionsView, "$toolbarActions");
		tp.i_2.f(view, "$banner");
		tp.i_2.e(b, "isEditMode");
		int visibility = View.VISIBLE;
		// In edit mode the banner is pushed down by the toolbar height and the toolbar actions are
		// shown; otherwise the offset is 0 and the actions are hidden.
		if (b) {
			WindowInsets.applyTopOffset(view,
					view.getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_height),
					null, 13);
		} else {
			WindowInsets.applyTopOffset(view, 0, null, 13);
			visibility = View.GONE;
		}
		toolbarActionsView.setVisibility(visibility);
	}

	private void onHistoryLoaded(final CatalogViewModel catalogViewModel, final kotlin.jvm.functions.Function1 completion, final List list) {
		tp.i_2.f(catalogViewModel, "this$0");
		tp.i_2.f(completion, "$completion");
		final List m = kt.a_2.M(new SearchItem[]{ SearchItem.HistoryHeader.INSTANCE, });
		tp.i_2.e(list, "response");
		// The response is inserted after the header, so the header stays first; a response [x, y]
		// gives [header, x, y].
		m.addAll(1, list);
		catalogViewModel.publicationsResult = Resource.copy(catalogViewModel.publicationsResult, m, false, 2, null);
		// The completion receives the updated result after it has been stored on the view model.
		completion.invoke(catalogViewModel.publicationsResult);
	}

	private void onPublicationChanged(final PublicationDetailsViewModel publicationDetailsViewModel, final String s, final CatalogEvent event) {
		tp.i_2.f(publicationDetailsViewModel, "this$0");
		tp.i_2.f(s, "$cid");
		// Any catalog event refreshes three things in this order: the edition state for the
		// captured cid, the favorite state, and the subscribe button.
		publicationDetailsViewModel.prepareEditionState(s);
		publicationDetailsViewModel.loadFavoriteState();
		publicationDetailsViewModel.updateSubscribeButton();
	}

	private void onTranslated(final ArticleDetailsView articleDetailsView, final TranslationLanguages.Language language, final Article article) {
		// The translated article takes the issueId of the article being replaced before it
		// replaces it.
		article.issueId = articleDetailsView.article.issueId;
		articleDetailsView.article = article;
		final ArrayList<ArticleRegion> regions = new ArrayList<>();
		// For each translated region, a header with the same article id is replaced by a copy
		// carrying the translated title and byline and redrawn. Each inline image matched by URL
		// adds a translated copy to regions.
		for (final ArticleRegion region : (ArrayList<ArticleRegion>) (ArrayList) articleDetailsView.article.getAllRegions()) {
			final ArticleRegion header = articleDetailsView.activeImage;
			if (header != null && region.articleId == header.articleId) {
				final ArticleRegion updatedHeader = new ArticleRegion(header);
				updatedHeader.title = region.title;
				updatedHeader.byline = region.byline;
				articleDetailsView.activeImage = updatedHeader;
				articleDetailsView.updateImageHeader(articleDetailsView.getImageMaxWidth());
			}
			final ArrayList inlineImages = articleDetailsView.inlineImages;
			if (inlineImages != null) {
				for (final ArticleRegion image : (ArrayList<ArticleRegion>) inlineImages) {
					final String url = image.getUrl();
					final String url2 = region.getUrl();
					// Images match when both have no URL or the URLs are equal ignoring case.
					if (TextUtils.isEmpty(url) && TextUtils.isEmpty(url2)
							|| !TextUtils.isEmpty(url) && url.equalsIgnoreCase(url2)) {
						final ArticleRegion translatedImage = new ArticleRegion(image);
						translatedImage.title = region.title;
						translatedImage.byline = region.byline;
						regions.add(translatedImage);
					}
				}
			}
		}
		// When no image matched by URL and there are as many inline images as regions, they are
		// paired by position; three images and three regions give image i the texts of region i.
		// Otherwise the translated regions are used as they are.
		if (regions.isEmpty()) {
			if (articleDetailsView.inlineImages != null && ((ArrayList) articleDetailsView.article.getAllRegions()).size() == articleDetailsView.inlineImages.size()) {
				for (int n = 0; n < ((ArrayList) articleDetailsView.article.getAllRegions()).size(); n++) {
					final ArticleRegion region = (ArticleRegion) ((ArrayList) articleDetailsView.article.getAllRegions()).get(n);
					final ArticleRegion image = new ArticleRegion((ArticleRegion) articleDetailsView.inlineImages.get(n));
					image.copyTextsFrom(region);
					regions.add(image);
				}
			} else {
				regions.addAll(articleDetailsView.article.getAllRegions());
			}
		}
		final Article current = articleDetailsView.article;
		current.regions = regions;
		articleDetailsView.imageList = (ArrayList) current.getAllRegions();
		// Once inlineImages is cleared, a later translation skips both URL matching and positional
		// pairing and takes the translated regions as they are.
		articleDetailsView.inlineImages = null;
		articleDetailsView.bindHeader();
		articleDetailsView.bindBody();
		articleDetailsView.articleImages.setImages(articleDetailsView.imageList, articleDetailsView.activeImage, articleDetailsView.imageSource, articleDetailsView.getImageMaxWidth());
		articleDetailsView.updateActionButtons();
		final ArticleRegion header = articleDetailsView.activeImage;
		if (header != null) {
			// The header goes into the same list object stored as current.regions, after the
			// images were already bound.
			regions.add(0, header);
		}
		// The language is named in the device locale; code "fr" shows "French" on an English
		// device.
		final String string = articleDetailsView.getContext().getString(R.string.translated_into, new Locale(language.code).getDisplayLanguage(Locale.getDefault()));
		((TextView) articleDetailsView.findViewById(R.id.tv_translated_into)).setText(string);
		final Resource.Success success = new Resource.Success<>(Boolean.TRUE, false);
		articleDetailsView.listener.onTranslationChanged(success, articleDetailsView.article);
		// The Success is cached under the pair of article name and language code.
		articleDetailsView.translationCache.put(new kotlin.Pair<>(articleDetailsView.article.getName(), language.code), success);
	}

	private void onIssueLoaded(final SearchAdapter searchAdapter, final Publication publication, final Optional optional) {
		Objects.requireNonNull(searchAdapter);
		final Publication publication2 = (Publication) optional.value;
		// An empty Optional leads to no navigation.
		if (publication2 != null) {
			// With supplements, the catalog opens with a search for the searched publication's
			// title and cid. Without them, the loaded issue opens by its date formatted as
			// yyyyMMdd. Both use request code 511.
			if (publication2.supplementCount > 0) {
				final Intent intent = new Intent();
				intent.putExtra("search_text", publication.title);
				intent.putExtra("issue_cid", publication.cid);
				intent.putExtra("requestForResult", 511);
				AppContainer.getInstance().getNavigator().openCatalogFromIntent(
						AppNavigator.findNavigationRouter(searchAdapter.getActivity()), intent);
			} else {
				final String issueDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(publication2.issueDate);
				AppContainer.getInstance().getNavigator().openIssueInternal(
						AppNavigator.findRouter(searchAdapter.getActivity()), publication2.cid, null, issueDate, 511);
			}
		}
	}

	private void onThumbnailEvent(final ThumbnailView thumbnailView, final ItemModel model, final LayoutRegion.Item item) {
		tp.i_2.f(thumbnailView, "this$0");
		tp.i_2.f(model, "$model");
		// The ribbon is redrawn from the captured model on every item event.
		thumbnailView.updateRibbon(model);
	}
}
