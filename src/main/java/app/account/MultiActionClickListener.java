/*
 * Routes clicks from many unrelated views through one listener class. The int action fixed at
 * construction picks a switch branch, which casts the captured target and payload to that branch's
 * types and calls into them. Most branches forward the click to a listener, adapter, navigator or
 * callback held by the target, and several skip the call when that listener is null. A few do
 * more: the login form opens an external recovery page or flips to the recovery form, the account
 * screen opens profile editing, a page set opens a newspaper, and a search result loads its
 * publication asynchronously.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ViewAnimator;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentManager;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.view.FilterButtonsView;
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.pressreader.android.view.CalendarView;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

import app.article2.Article;
import app.ralraro.RalraRoTextFragment;
import app.ralraro.ToolbarNavigationListener;
import listeners.ArticleListener2;
import feed.ArticleEntry;
import databinding.AuthorizationForm;
import databinding.LoginFormBinding;
import app.hub2.MenuCategoryAdapter;
import config.Config;
import app.bundles.ResultConsumer;
import app.util.ErrorMapper;
import app.core.locator.AppContainer;
import app.dispatch.AccountDetailsFragment;
import app.dispatch.AccountState;
import app.navigation.Navigator;
import filters.FilterItem;
import app.flow.ui.BaseController;
import app.flow.ui.BaseDialogFragment;
import app.publications2.InterestImageLoader;
import interests.InterestItem;
import app.items.ItemHandler;
import app.items.ListItem;
import app.resources.TranslationLanguages;
import app.model.newspaper.Category;
import app.model.newspaper.Publication;
import app.navigation3.NavBarBuilder;
import app.navigation2.AppNavigator;
import pageset.PageInfo;
import search.SearchAdapter;
import search.SourceItem;
import app.download.ui.ItemModel;
import app.translation.BadgeMode;
import app.translation.BadgePresenter;
import app.di4.LanguagePair;

/**
 * Click listener shared by several views; {@code action} selects which handler runs
 * with the captured {@code target} and {@code payload}.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The receiver of the click; its runtime type must match what the chosen action casts it to.
     */
    public final Object target;
    /**
     * The second object the chosen action needs, such as the item clicked or the fragment to
     * navigate from.
     */
    public final Object payload;
    public final int action;

    @Override
    public final void onClick(View view) {
        // Every action outside 0..15 falls to the calendar case. PayloadClickListener uses the
        // same fallback but shifts forward instead of back.
        switch (this.action) {
            // Login form "forgot" path: a configured recovery URL wins, and otherwise the in-app
            // recovery form is prepared and shown.
            case 0: {
                AuthorizationFragment fragment = (AuthorizationFragment) this.target;
                LoginFormBinding binding = (LoginFormBinding) this.payload;
                String registerLink = fragment.getViewModel().appConfiguration.service.recoveryUrl;
                if (ErrorMapper.isNotEmpty(registerLink)) {
                    AppNavigator navigator = AppContainer.getInstance().getNavigationController();
                    navigator.launchExternalWebViewer(fragment.requireContext(), registerLink);
                } else {
                    // The recovery field is prefilled with whatever the user typed as the login
                    // name, so it need not be entered again.
                    TextInputLayout recoveryUserName = binding.authorizationRecovery.recoveryUserName;
                    EditText editText = recoveryUserName.getEditText();
                    if (editText != null) {
                        AuthorizationForm authorizationForm = fragment.authorizationForm;
                        EditText formEditText = authorizationForm.authorizationUserName.getEditText();
                        editText.setText(formEditText != null ? formEditText.getText() : null);
                    }

                    // getEditText() is re-read and null-checked before each step, so a layout
                    // without an inner EditText skips these steps.
                    editText = recoveryUserName.getEditText();
                    if (editText != null) {
                        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }

                    editText = recoveryUserName.getEditText();
                    if (editText != null) {
                        // The Done key on the recovery field is handled by AuthFieldEditorListener
                        // with this fragment.
                        editText.setOnEditorActionListener(new AuthFieldEditorListener(recoveryUserName, fragment));
                    }

                    // The flipper moves to its next child with a slide-left transition; the
                    // recovery form is expected to be that next child.
                    ViewAnimator animator = binding.viewFlipper;
                    animator.setInAnimation(fragment.requireContext(), R.anim.slide_left_in);
                    animator.setOutAnimation(fragment.requireContext(), R.anim.slide_left_out);
                    animator.showNext();
                }
                return;
            }
            // Account screen "edit profile": nothing happens unless the account has a service that
            // allows profile editing.
            case 1: {
                AccountState state = (AccountState) this.target;
                BaseController fragment = (AccountDetailsFragment) this.payload;
                Service service = state.service;
                if (service != null && service.canEditProfile()) {
                    AppNavigator pageController = fragment.getPageController();
                    RouterFragment dialogRouter = fragment.getDialogRouter();
                    long serviceId = state.service.id;
                    UserInfo userInfo = state.userInfo;
                    Bundle bundle = new Bundle();
                    bundle.putLong("preferred_service", serviceId);
                    bundle.putParcelable("user_info", userInfo);
                    // The request code 20002 travels in the arguments so the edit dialog can
                    // report its result back.
                    bundle.putInt("requestForResult", 20002);
                    BaseDialogFragment dialog = pageController.fragmentFactory.editPersonalInfo(bundle);
                    // The weak reference does not keep the account fragment alive; the fragment's
                    // instance id is stored next to it.
                    dialog.resultTarget = new WeakReference<>(fragment);
                    dialog.resultTargetId = fragment.getInstanceId();
                    // On tablets the editor is shown as a dialog in the router's child fragment
                    // manager, while on phones it is pushed onto the router like a page. With no
                    // router, neither happens.
                    if (Config.isTablet()) {
                        if (dialogRouter != null) {
                            FragmentManager fragmentManager = dialogRouter.getChildFragmentManager();
                            if (fragmentManager != null) {
                                dialog.show(fragmentManager, "EditPersonalInfoFragment");
                            }
                        }
                    } else if (dialogRouter != null) {
                        RouterFragment.pushDefault(dialogRouter, dialog, null, null, 6, null);
                    }
                }
                return;
            }
            // Forwards the list item to the handler's listener, and the click is ignored when none
            // is set.
            case 2: {
                ItemHandler handler = (ItemHandler) this.target;
                ListItem item = (ListItem) this.payload;
                ItemHandler.ItemListener listener = handler.listener;
                if (listener != null) {
                    listener.onItemClick(item);
                }
                return;
            }
            // Builds a themed badge presenter for the chosen translation language in text-view
            // mode, with downloading allowed and the toolbar listener as the open callback, then
            // shows it on the fragment's badge view.
            case 3: {
                RalraRoTextFragment fragment = (RalraRoTextFragment) this.target;
                TranslationLanguages.Language language = (TranslationLanguages.Language) this.payload;
                BadgePresenter presenter = new BadgePresenter(new ContextThemeWrapper(fragment.getContext(), R.style.Theme_Pressreader));
                BadgeMode screenSource = BadgeMode.TEXT_VIEW;
                Navigator.DownloadTrigger trigger = Navigator.DownloadTrigger.DOWNLOADED_ISSUE;
                boolean allowDownload = true;
                ToolbarNavigationListener tryToOpen = new ToolbarNavigationListener(fragment);
                presenter.setup(fragment.getPresenter().getState(), language, screenSource, trigger, allowDownload, tryToOpen);
                TranslationBadgeView badgeView = fragment.getTranslationBadgeView();
                presenter.show(badgeView);
                return;
            }
            // The clicked view is passed on with the filter item, along with the filter item
            // itself.
            case 4: {
                FilterButtonsView buttonsView = (FilterButtonsView) this.target;
                FilterItem item = (FilterItem) this.payload;
                FilterButtonsView.Listener itemClickListener = buttonsView.getListener();
                if (itemClickListener != null) {
                    itemClickListener.onFilterClicked(item, view);
                }
                return;
            }
            // Nav bar My Library button, opened from the given router fragment.
            case 5: {
                NavBarBuilder builder = (NavBarBuilder) this.target;
                RouterFragment fragment = (RouterFragment) this.payload;
                builder.navigationHandler.openMyLibrary(fragment, null);
                return;
            }
            // Nav bar news feed button; the Top News view mode is passed by its enum name string.
            case 6: {
                NavBarBuilder builder = (NavBarBuilder) this.target;
                RouterFragment fragment = (RouterFragment) this.payload;
                builder.navigationHandler.openNewsfeed(fragment, app.reading.articlepopup.ArticleViewMode.TopNews.name());
                return;
            }
            // The adapter's current filter is passed along with the category, so the listener sees
            // the same filtering the list uses.
            case 7: {
                MenuCategoryAdapter adapter = (MenuCategoryAdapter) this.target;
                Category category = (Category) this.payload;
                MenuCategoryAdapter.MenuCategoryListener listener = adapter.listener;
                if (listener != null) {
                    listener.onCategoryClick(category, adapter.filter);
                }
                return;
            }
            // Notifies the loader's callback that this interest is ready, when a callback is set.
            case 8: {
                InterestImageLoader loader = (InterestImageLoader) this.target;
                InterestItem interest = (InterestItem) this.payload;
                InterestImageLoader.InterestImageCallback callback = loader.callback;
                if (callback != null) {
                    callback.onDataReady(interest);
                }
                return;
            }
            // Actions 9 and 10 both reach onArticleClick; 10 first unwraps the article from its
            // feed entry.
            case 9: {
                ArticleListener2 listener = (ArticleListener2) this.target;
                Article article = (Article) this.payload;
                listener.onArticleClick(article);
                return;
            }
            case 10: {
                ArticleListener2 listener = (ArticleListener2) this.target;
                ArticleEntry entry = (ArticleEntry) this.payload;
                listener.onArticleClick(entry.article);
                return;
            }
            case 11:
                ((ArticleToolsBlock) this.target).handleShareClick((ArticleToolsBlock) this.target, (ArticleToolsBlock.ArticleToolsListener) this.payload);
                return;
            // Opens the issue that a page belongs to, using the page's cid, date and edition.
            case 12: {
                PageSetView pageSetView = (PageSetView) this.target;
                PageInfo pageInfo = (PageInfo) this.payload;
                try {
                    NewspaperInfo info = new NewspaperInfo();
                    info.cid = pageInfo.cid;
                    // The page date is a string parsed with PageInfo.DATE_FORMAT, and a parse
                    // failure throws and jumps to the catch.
                    info.date = PageInfo.DATE_FORMAT.parse(pageInfo.date);
                    info.edition = pageInfo.edition;
                    pageSetView.pageSetCallback.openNewspaper(info);
                } catch (Exception e) {
                    mu.a_2.a_3 tree = mu.a_2.a;
                    tree.a(android.support.v4.media.a_2.g(tree, "PageSetView", "can't open newspaper ").append(pageInfo.cid)
                            .append(" from ").append(pageInfo.date).append(" : ").append(e.getMessage()).toString());
                }
                return;
            }
            // Search result tap: the search view is dismissed, an analytics "title" event is
            // logged, and the publication is loaded by cid.
            case 13: {
                SourceItem sourceItem = (SourceItem) this.target;
                Publication publication = (Publication) this.payload;
                sourceItem.adapter.searchView.dismiss();
                SearchAdapter adapter = sourceItem.adapter;
                // The analytics event records getEffectiveCid(), while the repository lookup below
                // uses the plain cid.
                AppContainer.getInstance().analytics.logEvent(AppNavigator.findActivity(adapter.getContext()), "title", publication.getEffectiveCid());
                go.u_2 single = AppContainer.getInstance().getNewspaperRepository().loadByCid(publication.cid).u(ho.a_2.a());
                ResultConsumer consumer = new ResultConsumer(adapter, publication, 10);
                lo.a_2.m_2 onError = lo.a_2.e;
                // The load runs asynchronously; ResultConsumer receives the loaded result with the
                // adapter and publication, and errors go to the separate error handler.
                single.d(new no.g_2<>(consumer, onError));
                return;
            }
            // Hands the language pair to the delete callback captured as the target.
            case 14: {
                Function1 onDelete = (Function1) this.target;
                LanguagePair languagePair = (LanguagePair) this.payload;
                onDelete.invoke(languagePair);
                return;
            }
            case 15: {
                ItemModel model = (ItemModel) this.target;
                View thumbnailView = (ThumbnailView) this.payload;
                // The context comes from the thumbnail, while the click view itself is passed as
                // the second argument.
                Context context = thumbnailView.getContext();
                // Here the third onItemClick argument is false, whereas the order and list-item
                // thumbnails in PayloadClickListener pass true.
                model.onItemClick(context, view, false);
                return;
            }
            default: {
                CalendarView calendarView = (CalendarView) this.target;
                CalendarView.ViewType viewType = (CalendarView.ViewType) this.payload;
                calendarView.shiftPeriod(viewType, -1);
                return;
            }
        }
    }

    /**
     * Argument types are not checked here; a wrong target or payload type for the action only
     * fails with ClassCastException when the view is clicked.
     */
    public MultiActionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
}
