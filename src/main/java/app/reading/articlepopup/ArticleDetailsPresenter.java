/*
 * Drives an article details screen. It keeps the article being shown, binds it to the details
 * view, the tools block and the page preview, and routes their callbacks to navigation, dialogs
 * and an ArticlePopupPresenter. loadArticle is the entry point: it stores the article through
 * setCurrentArticle, which also picks the article's Service, before anything reads
 * getCurrentArticle. Views are reached only through provider functions that may return null, so
 * each use invokes and checks them again. The popup presenter is built in the constructor with an
 * ArticleViewHost pointing back here, and releaseViews detaches the listener and releases that
 * presenter.
 */
package app.reading.articlepopup;

import android.content.Context;
import android.view.View;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import account.ContextUtils;
import app.api.BackgroundTask;
import app.article.actions.MultiCallback;
import app.article2.Article;
import app.article2.Issue;
import app.article2.Page;
import app.auth.ArticleDetailsCallback;
import app.callbacks.BaseFeed;
import app.callbacks.IssueFeed;
import app.callbacks3.IdleTimeoutActivity;
import app.core.locator.AppContainer;
import app.flow.ui.BaseController;
import app.library.IssueLoader;
import app.library.NewspaperOpenHelper;
import app.resources.TranslationLanguages;
import app.ui.collections2.ArticleInfoDialog;
import app.ui.collections2.CollectionEditDialog;
import app.navigation2.AppNavigator;
import app.library.LibraryItem;
import app.bus.EventBus;
import app.events.SubscriptionEvent;

import java.util.Arrays;
import java.util.Locale;

public abstract class ArticleDetailsPresenter implements ArticleDetailsView.ArticleDetailsListener {

	public final BaseController fragment;
	public final BaseFeed articleTools;
	/**
	 * Providers are invoked at every use rather than cached, and their result may be null, so each
	 * caller checks it again.
	 */
	public final kotlin.jvm.functions.Function0<ArticleDetailsView> articleViewProvider;
	public final kotlin.jvm.functions.Function0<ArticleToolsBlock> toolsBlockProvider;
	public final kotlin.jvm.functions.Function0<AnimatedPagePreview> previewProvider;
	/**
	 * setCurrentArticle replaces this with the service named by the article's newspaper;
	 * loadArticle binds with it and ArticleToolsCallback passes it on.
	 */
	public Service service;
	public ArticlePopupPresenter popupPresenter;
	/**
	 * Null until setCurrentArticle runs; read it through getCurrentArticle.
	 */
	public Article currentArticle;

	public ArticleDetailsPresenter(BaseController fragment,
								   kotlin.jvm.functions.Function0<? extends ArticleDetailsView> articleViewProvider,
								   kotlin.jvm.functions.Function0<ArticleToolsBlock> toolsBlockProvider,
								   BaseFeed articleTools,
								   kotlin.jvm.functions.Function0<? extends AnimatedPagePreview> previewProvider) {
		tp.i_2.f(fragment, "fragment");
		this.fragment = fragment;
		// The wildcard providers are stored under the base view types; the fields are only
		// invoked, and their results are used as the base type.
		this.articleViewProvider = (kotlin.jvm.functions.Function0<ArticleDetailsView>) articleViewProvider;
		this.toolsBlockProvider = toolsBlockProvider;
		this.articleTools = articleTools;
		this.previewProvider = (kotlin.jvm.functions.Function0<AnimatedPagePreview>) previewProvider;

		service = android.support.v4.media.session.d_2.d();

		final androidx.fragment.app.FragmentActivity context = fragment.getActivity();
		// The ArticleViewHost host lets popup menu events call back into this presenter's view and
		// dialogs.
		final ArticlePopupPresenter popupPresenter = new ArticlePopupPresenter(context);
		popupPresenter.service = android.support.v4.media.session.d_2.d();
		popupPresenter.host = new ArticleViewHost(this);
		// Only an IssueFeed supplies an item. For other feeds libraryItem stays null, and
		// showPlainPopup then leaves listen to configuration alone.
		if (articleTools instanceof IssueFeed) {
			popupPresenter.libraryItem = ((IssueFeed) articleTools).item;
		}
		this.popupPresenter = popupPresenter;
	}

	/**
	 * The end page image needs both an issue and a service, otherwise the preview is hidden; with
	 * both present but no end page, the preview is left as it was. For example, an endPage
	 * numbered 3 loads the URL the issue builds for page 3.
	 */
	public final void showPreview(Article article, Service service) {
		AnimatedPagePreview preview = previewProvider.invoke();
		if (preview != null) {
			Issue issue = article.issue;
			if (issue != null && service != null) {
				preview.getVisibility();
				Page endPage;
				if ((endPage = article.endPage) != null) {
					preview.showPage(article, issue.getImageUrl(service, endPage.number), false, false);
				}
			} else {
				preview.hide();
			}
		}
	}

	/**
	 * Detaches this presenter from the details view so it gets no more view callbacks, then
	 * releases the popup presenter's host, progress dialog and menu.
	 */
	public final void releaseViews() {
		NewspaperOpenHelper.dispose();

		ArticleDetailsView view = articleViewProvider.invoke();
		if (view != null) {
			view.setListener(null);
		}
		if (popupPresenter != null) {
			popupPresenter.release();
		}
	}

	/**
	 * Refreshes the preview, with the repository's default service rather than the field, only
	 * when the tp.i_2.a check on the two article names passes.
	 */
	public final void onArticleTranslated(Article article) {
		tp.i_2.f(article, "article");
		if (tp.i_2.a(getCurrentArticle().getName(), article.getName())) {
			showPreview(article, AppContainer.getInstance().getServiceRepository().getDefaultService());
		}
	}

	public final void onArticleShared(Article article) {
		if (article != null) {
			final ArticlePopupPresenter popup = popupPresenter;
			if (popup != null) {
				ArticleDetailsView view = articleViewProvider.invoke();
				// A missing view yields a null mode, which is not TextView, so useTextView is
				// false.
				popup.openArticle(article, null, (view != null ? view.getMode() : null) == ArticleViewMode.TextView);
			}
		}
	}

	@Override
	public final void onClose() {
		fragment.popBackStack(0, null);
	}

	public final void onNavigateBack() {
		fragment.popBackStack(0, null);
	}

	public final void onSignInRequested() {

	}

	@Override
	public final void onRefresh() {
		// Handled by opening the translation dialog for the current article.
		showTranslationDialog(getCurrentArticle());
	}

	@Override
	public final void onRetry() {
		final ArticlePopupPresenter popup = popupPresenter;
		if (popup != null) {
			final Article article = getCurrentArticle();
			ArticleDetailsView view = articleViewProvider.invoke();
			popup.openArticle(article, null, (view != null ? view.getMode() : null) == ArticleViewMode.TextView);
		}
	}

	/**
	 * With no issue or newspaper, getServiceOrDefault receives a null name. The tools feed is
	 * switched to the new article only after currentArticle is set.
	 */
	public final void setCurrentArticle(Article article) {
		tp.i_2.f(article, "article");
		this.currentArticle = article;

		Issue issue = article.issue;
		String serviceName = null;

		if (issue != null && issue.getNewspaper() != null) {
			issue = article.issue;
			LibraryItem newspaper;
			if (issue != null && (newspaper = issue.getNewspaper()) != null) {
				serviceName = newspaper.getServiceName();
			}
		}
		service = AppContainer.getInstance().getServiceRepository().getServiceOrDefault(serviceName);

		if (this.articleTools != null) {
			this.articleTools.replaceArticle(article);
		}
	}

	@Override
	public final void onRelatedStoryMenu(Article article, int x, int y, View anchor) {
		final ArticleDetailsView view = articleViewProvider.invoke();
		ArticlePopupPresenter popup = popupPresenter;
		if (popup != null) {
			popup.showPopup(article, x, y, anchor, false);
		}
	}

	/**
	 * When no article has been set this never returns normally: after tp.i_2.o, throw null raises
	 * a NullPointerException.
	 */
	public final Article getCurrentArticle() {
		Article article = currentArticle;
		if (article != null) {
			return article;
		}
		tp.i_2.o("currentArticle");
		throw null;
	}

	/**
	 * setCurrentArticle must run first, because the tools block, the details view and the preview
	 * all read getCurrentArticle and the service it chooses.
	 */
	public final void loadArticle(Article article) {
		tp.i_2.f(article, "article");
		setCurrentArticle(article);

		final ArticleToolsBlock tools = toolsBlockProvider.invoke();
		if (tools != null) {
			tools.bindArticle(getCurrentArticle(), true, new ArticleToolsCallback(this));
		}

		final ArticleDetailsView view = articleViewProvider.invoke();
		if (view != null) {
			view.setListener(this);
			view.bindArticle(getCurrentArticle(), service, null, null, view.getMode(), null);
		}
		showPreview(getCurrentArticle(), service);
	}

	/**
	 * Has three outcomes. With an authorized service and collections enabled, a collection edit
	 * dialog opens. When authorized without collections, the article is saved, and the callback
	 * given to saveArticle posts a SubscriptionEvent for it. Otherwise sign-in opens through the
	 * router found from the view's context. The dialog and sign-in steps are skipped when the view
	 * is missing.
	 */
	public final void showArticleActions(Article article) {
		Service service = android.support.v4.media.session.d_2.d();
		if (service != null && ContextUtils.isAuthorized(service)) {
			if (AppContainer.getInstance().getAppConfiguration().articleFeatures.collectionsEnabled) {
				final ArticleDetailsView view = articleViewProvider.invoke();
				if (view != null) {
					final Context context = view.getContext();
					if (context != null) {
						final CollectionEditDialog dialog = new CollectionEditDialog(context, service, null, article.collections, article);
						dialog.show();
					}
				}
			} else {
				ContextUtils.saveArticle(service, article, new kotlin.jvm.functions.Function0() {

					@Override
					public Object invoke() {
						EventBus.instance.post(new SubscriptionEvent(article));
						return kotlin.Unit.INSTANCE;
					}
				}).o(ho.a_2.a()).s(BackgroundTask.NOOP_FIRST, new MultiCallback(article, this, 13));
			}
		} else {
			final ArticleDetailsView view = articleViewProvider.invoke();
			if (view != null) {
				AppNavigator navigator = AppContainer.getInstance().getNavigationController();
				tp.i_2.e(navigator, "getInstance().navigationController");
				navigator.openSignIn(AppNavigator.findRouter(view.getContext()));
			}
		}
	}

	/**
	 * Opens the article's issue at its end page, or page 0 without one, as a read-only download
	 * with the purchase check skipped.
	 */
	public final void showNewspaperInfo(Article article) {
		if (article != null) {
			final Issue issue = article.issue;
			if (issue != null) {
				NewspaperInfo info = NewspaperInfo.create(issue.getCid(), issue.getDate());
				info.articleName = article.name;
				final Page endPage = article.endPage;
				info.page = (endPage != null) ? endPage.number : 0;

				final IdleTimeoutActivity activity = fragment.getActivityAsBase();
				final IssueLoader.LoadOptions options = new IssueLoader.LoadOptions(info);
				options.isDownload = true;
				options.skipPurchaseCheck = true;
				options.isReadOnly = true;
				NewspaperOpenHelper.openWithOptions(activity, options, null);
			}
		}
	}

	/**
	 * Needs a view, an article and a non-null issueId, which serves as the language code for the
	 * show-original entry.
	 */
	public final void showTranslationDialog(Article article) {
		final ArticleDetailsView view = articleViewProvider.invoke();
		if (view != null && article != null && article.issueId != null) {
			final Context context = view.getContext();
			// holds the "show original" language entry, filled only when the article is shown translated
			final kotlin.jvm.internal.Ref.ObjectRef languageRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
			final String code = article.issueId;
			if (view.getTranslatedLanguageIso() != null && !tp.i_2.a(view.getTranslatedLanguageIso(), code)) {
				// getDisplayName uses the default locale, so with English as default, code fr
				// gives French, and the label becomes French followed by the show_original text in
				// brackets.
				final String original = new Locale(code).getDisplayName();
				final String originalSuffix = context.getString(R.string.show_original);
				String format;
				format = String.format(" (%s)", Arrays.copyOf(new Object[] { originalSuffix }, 1));
				tp.i_2.e(format, "format(format, *args)");
				languageRef.element = new TranslationLanguages.Language(code, original + format, new String[0]);
			}
			// A null element gives the dialog no show-original entry.
			final ArticleInfoDialog dialog = new ArticleInfoDialog(context, (TranslationLanguages.Language) languageRef.element);
			dialog.themeResId = R.style.Theme_Pressreader_Info_Dialog_Alert;
			dialog.article = article;
			dialog.mode = view.getMode();
			dialog.libraryItem = (article.issue != null) ? article.issue.getNewspaper() : null;
			// The callback gets the same reference, so it sees whatever entry was stored above.
			dialog.callback = new ArticleDetailsCallback(this, article, languageRef, code, context);
			dialog.show();
		}
	}
}
