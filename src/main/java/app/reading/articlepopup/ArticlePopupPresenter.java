/*
 * Builds and shows article popup menus and carries out their share and open actions. showPopup
 * takes one of three routes. An article without an issue gets default options. A newspaper with
 * restrictions uses options cached on disk, or options fetched from the server behind a progress
 * dialog, and RestrictionsLoadedConsumer or RestrictionsErrorConsumer finishes that case. Any
 * other article gets a plain popup. Each route builds its menu in createPopup, which keeps it in
 * popup and forwards menu events to host. host must be set before a popup is shown, and release
 * clears it along with the dialog and the menu.
 */
package app.reading.articlepopup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RequestBuilder;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import app.api.RestrictionsMapper;
import app.article2.Article;
import app.article2.Issue;
import app.article2.Page;
import app.core.ServiceRepository;
import app.core.StorageHelper;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import app.navigation2.AppNavigator;
import app.library.IoUtils;
import app.options.ArticleOptions;

import app.library.LibraryItem;
import config.AppConfiguration;
import listeners.Config;
import loading.LoadFailure;
import popups.PopupBuilder;
import popups.PopupOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ArticlePopupPresenter {
	public Context context;
	public PopupHost host;
	/**
	 * Set to null by dismissProgress and by DialogCancelListener on cancel; showPopup makes a new
	 * dialog only when this is null or not showing.
	 */
	public volatile ProgressDialog progressDialog;
	public ArticlePopupMenu popup;
	/**
	 * When set, it gates listen in showPlainPopup and is the share target when no article is
	 * given.
	 */
	public LibraryItem libraryItem;
	public Service service;

	public io.a_2 disposables;

	public ArticlePopupPresenter(Context context) {
		this.disposables = new io.a_2();
		this.context = context;
	}

	/**
	 * host is cleared first; showing a popup afterwards needs a new host, since createPopup and
	 * the menu listener read it.
	 */
	public final void release() {
		this.host = null;
		disposables.dispose();
		dismissProgress();
		final ArticlePopupMenu currentPopup = popup;
		if (currentPopup != null)
			currentPopup.dismiss();
	}

	public final void showPopup(Article article, int x, int y, View anchor, boolean useTextView) {
		disposables.d();
		dismissProgress();

		Issue issue = article.issue;
		// Without an issue there is no newspaper to consult, so default options are used and the
		// menu opens collapsed.
		if (issue == null) {
			final ArticlePopupMenu popup = createPopup(article, PopupOptions.createDefault(resolveService(article), article));
			popup.getOptions().expanded = false;
			popup.setAnchorView(anchor);
			Page endPage = article.endPage;
			popup.showForArticle(article, null, x, y, endPage != null ? endPage.number : 0);
		} else if (issue.getNewspaper() != null && article.issue.getNewspaper().hasRestrictions) {
			// cached restrictions are used first, otherwise they are requested from the server
			File file = new File(StorageHelper.getSubCacheDir("restrictions"), article.issue.getId());

			LibraryItem libraryItem = article.issue.getNewspaper();
			final Service service = resolveService(article);
			PopupOptions restrictions = null;
			// The cache file is named after the issue id. A read error goes to mu.a_2.a.
			// Unparsable text is logged, and so is a non-object root, which getAsJsonObject
			// rejects with IllegalStateException. In each case restrictions stays null and the
			// server is asked.
			try {
				if (file.exists()) {
					try (FileInputStream is = new FileInputStream(file)) {
						final String text = IoUtils.readText(is).toString();
						final JsonElement element = new JsonParser().parse(text);
						if (element != null) {
							restrictions = PopupOptions.fromJson(element.getAsJsonObject(), libraryItem, service);
						}
					}
				}
			} catch (IOException exception) {
				mu.a_2.a(exception);
			} catch (JsonParseException | IllegalStateException exception) {
				Log.w("ArticlePopupPresenter", "cached restrictions unreadable", exception);
			}
			if (restrictions != null) {
				showPopupWithRestrictions(article, anchor, x, y, restrictions, false);
			} else {
				// A dialog already on screen is reused. A new one can be cancelled, also by
				// touching outside, and its cancel listener clears the field.
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = AppContainer.getInstance().getDialogFactory().createProgressDialog(
							context,
							AppContainer.getInstance().context.getResources().getString(R.string.dlg_processing),
							true,
							null);
					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.setOnCancelListener(new DialogCancelListener(this, 0));
				}
				final io.a_2 bag = disposables;
				final String issueId = article.issue.getId();
				final LibraryItem newspaper = article.issue.getNewspaper();
				final Service requestService = resolveService(article);
				// Requests restrictions for this single issue; the result passed through
				// RestrictionsMapper reaches RestrictionsLoadedConsumer as PopupOptions.
				final RequestBuilder request = new RequestBuilder(requestService, "contentRestrictions/issues");
				request.addParameter("issues", issueId);
				final go.u_2 response = request.execute();
				final RestrictionsMapper mapper = new RestrictionsMapper(issueId, newspaper, requestService);
				final go.u_2 mapped = new to.r<>(response, mapper).u(ho.a_2.a());
				// Both consumers dismiss the progress dialog first; only the error path keeps
				// useTextView.
				final RestrictionsLoadedConsumer onLoaded = new RestrictionsLoadedConsumer(this, article, anchor, x, y);
				final RestrictionsErrorConsumer onError = new RestrictionsErrorConsumer(this, article, anchor, x, y, useTextView);
				final no.g_2 observer = new no.g_2<>(onLoaded, onError);
				mapped.d(observer);
				// The observer is also passed to disposables, the object release disposes.
				bag.b(observer);
			}
		} else {
			showPlainPopup(article, anchor, x, y, useTextView);
		}
	}

	/**
	 * Listen needs config listening and, when a library item is set, its radio support. Outside
	 * text view it also needs ListenVisibility and the newspaper's radio support, and font, theme
	 * and download are turned off. For example, config listen on, no library item, visible listen
	 * and a newspaper without radio leave listen false. article.issue must be non-null when
	 * useTextView is false; showPopup and the error consumer come here only after finding an
	 * issue.
	 */
	public final void showPlainPopup(Article article, View anchor, int x, int y, boolean useTextView) {
		AppConfiguration config = AppContainer.getInstance().getAppConfiguration();
		ArticlePopupMenu popup = createPopup(article, null);
		// Tools stay on only if the popup already enabled them and canShowPopup agrees.
		popup.getOptions().toolsEnabled = popup.getOptions().toolsEnabled & canShowPopup();
		popup.getOptions().printEnabled = false;
		popup.getOptions().translateEnabled = (config.articleTools.translateEnabled);
		popup.getOptions().expanded = false;

		PopupOptions options = popup.getOptions();
		options.listenEnabled = (libraryItem == null || libraryItem.isRadioSupported()) && config.articleTools.listenEnabled;

		if (!useTextView) {
			PopupOptions toolOptions = popup.getOptions();
			toolOptions.listenEnabled = toolOptions.listenEnabled & ArticleToolsBlock.ListenVisibility.isListenVisible(article, yj.ActionsConfig.fromArticle(resolveService(article), article), config);
			if (article.issue.getNewspaper() != null) {
				popup.getOptions().listenEnabled &= article.issue.getNewspaper().isRadioSupported();
			}
			popup.getOptions().fontEnabled = false;
			popup.getOptions().themeEnabled = false;
			popup.getOptions().downloadEnabled = false;
		}
		popup.setAnchorView(anchor);
		Page page = article.endPage;
		popup.showForArticle(article, null, x, y, page == null ? 0 : page.number);
	}

	/**
	 * Opens a menu with no article, using default options for this presenter's service and a
	 * NoOpPopupListener, at 0,0 on page 0 with download on. host must be set because its mode is
	 * read.
	 */
	public final void showLibraryPopup(ArticleOptions options, View anchor) {
		PopupOptions popupOptions = PopupOptions.createDefault(service, null);
		final NoOpPopupListener listener = new NoOpPopupListener();
		final PopupBuilder builder = new PopupBuilder(AppNavigator.findActivity(context));
		builder.service = service;
		builder.options = popupOptions;
		builder.mode = host.getMode();
		builder.listener = listener;
		final ArticlePopupMenu popup = builder.build();
		this.popup = popup;
		popup.setAnchorView(anchor);
		popup.getOptions().printEnabled = false;
		popup.getOptions().translateEnabled = false;
		popup.getOptions().downloadEnabled = true;
		popup.showForArticle(null, options, 0, 0, 0);
	}

	/**
	 * createPopup ANDs the options' toolsEnabled with canShowPopup; listen needs both the options
	 * and the app configuration.
	 */
	public final void showPopupWithRestrictions(Article article,
											 View anchor,
											 int x,
											 int y,
											 PopupOptions options,
											 boolean expanded) {
		ArticlePopupMenu popup = createPopup(article, options);
		popup.getOptions().printEnabled = false;
		popup.getOptions().translateEnabled = AppContainer.getInstance().getAppConfiguration().articleTools.translateEnabled;
		// showPopup and RestrictionsLoadedConsumer both pass false, so the menu opens collapsed.
		popup.getOptions().expanded = expanded;
		popup.getOptions().listenEnabled = options.listenEnabled && AppContainer.getInstance().getAppConfiguration().articleTools.listenEnabled;
		popup.setAnchorView(anchor);
		Page page = article.endPage;
		popup.showForArticle(article, null, x, y, page == null ? 0 : page.number);
	}

	public final void openArticle(Article article, String language, boolean useTextView) {
		AppContainer.getInstance().analytics.openArticleReader(AppNavigator.findActivity(context), article);
		getNavigationController().openArticle(context, article, language, useTextView, new com.braze.AppCallbacks(this, 17));
	}

	/**
	 * The bundle is chosen in this order: the host's shared object for an article, then the
	 * article itself, then the library item's issue with its current page. With neither an article
	 * nor an item it stays empty, and share opens in every case.
	 */
	public final void shareArticle(Article article) {
		Bundle bundle = new Bundle();
		final LibraryItem item = libraryItem;
		if (article != null) {
			final Object sharedObject = host.getSharedObject();
			if (sharedObject != null) {
				Log.v("ArticlePopupPresenter", "shared object: " + sharedObject);
				bundle = getNavigationController().createSharedObjectBundle(
					article.getPrimaryFileName(),
					sharedObject);
			} else {
				Log.v("ArticlePopupPresenter", "shared article: " + article);
				bundle = getNavigationController().createSharedObjectBundle(
					article.getPrimaryFileName(),
					article);
			}
		} else if (item != null) {
			Log.v("ArticlePopupPresenter", "libraryItem: " + item);

			Activity activity = AppNavigator.findActivity(context);
			if (activity != null) {
				AppContainer.getInstance().analytics.trackPublicationShared(activity, Publication.fromCatalogEntry(item));
			}

			final Issue issue = item.getIssue();
			bundle = getNavigationController().createIssueBundle(
					issue.getTitle(),
					issue.getCid(),
					issue.getDateKey(),
					service.getName(),
					false);
			bundle.putInt("issue_page", item.currentPage);
		}
		getNavigationController().openShare(AppNavigator.findRouterFragment(context), bundle, -1);
	}

	/**
	 * Does nothing without a dialog; otherwise dismisses it if showing and always drops the
	 * reference.
	 */
	public final void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	public final AppNavigator getNavigationController() {
		return AppContainer.getInstance().getNavigationController();
	}

	/**
	 * When the articleFeatures flag is off, the result is false. When it is on, white-label apps
	 * always allow popup tools and other apps follow the remote articlePopupsEnabled setting.
	 */
	public final boolean canShowPopup() {
		if (AppContainer.getInstance().getAppConfiguration().articleFeatures.popupToolsEnabled) {
			if (AppContainer.getInstance().getAppConfiguration().appMode.isWhiteLabel) {
				return true;
			}
			return AppContainer.getInstance().remoteSettings.articlePopupsEnabled.getValue();

		}
		return false;
	}

	public final Service resolveService(Article article) {
		ServiceRepository repository = AppContainer.getInstance().getServiceRepository();
		String serviceName = null;
		Issue issue = article.issue;
		if (issue != null && issue.getNewspaper() != null) {
			serviceName = article.issue.getNewspaper().getServiceName();
		}
		return repository.getServiceOrDefault(serviceName);
	}

	/**
	 * toolsEnabled is changed on the caller's own options object. onShareRequested shares the
	 * article captured here. The built menu replaces the popup reference that release dismisses.
	 */
	public final ArticlePopupMenu createPopup(Article article, PopupOptions restrictions) {
		if (restrictions != null) {
			restrictions.toolsEnabled &= canShowPopup();
		}

		final Config listener = new Config() {
			@Override public void onLanguageChanged(String language, int zoom) {
				host.reloadView(language);
			}
			@Override public void onLoadFailed(LoadFailure failure) {
				host.onLoadFailed(failure);
			}
			@Override public void onOpenArticle(Article article) {
				ArticlePopupPresenter.this.openArticle(article, null, host.getMode() == ArticleViewMode.TextView);
			}
			@Override public void onTranslateRequested(Article article, View view) {
				host.showLanguageOptions(article, view);
			}
			@Override public void onTranslationChanged(String articleId, String translatedLanguage) {
			}
			@Override public void onInfoRequested(Article article) {
				host.showInfo(article);
			}
			@Override public void onShareRequested() {
				shareArticle(article);
			}
			@Override public void onShowArticle(Article shown) {
				host.showArticleView(shown);
			}
		};
		PopupBuilder builder = new PopupBuilder(AppNavigator.findActivity(this.context));
		builder.service = resolveService(article);
		builder.issue = article.issue;
		builder.options = restrictions;
		builder.mode = host.getMode();
		builder.listener = listener;
		this.popup = builder.build();
		return popup;
	}

	/**
	 * ArticleViewHost, one implementation of this interface, maps a missing view or mode to None.
	 */
	public interface PopupHost {

		void reloadView(String language);

		void showArticleView(Article article);

		Object getSharedObject();

		void onLoadFailed(LoadFailure failure);

		void showInfo(Article article);

		void showLanguageOptions(Article article, View view);

		ArticleViewMode getMode();
	}
}
