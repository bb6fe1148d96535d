/*
 * Routes a view click to one of thirty screen actions, chosen by the kind given at construction,
 * with target as the object the action works on. Most branches call straight into a screen, view
 * model or presenter. Some validate input first, and others start reactive subscriptions and store
 * the resulting disposables in the owning view model or host. No state besides kind and target is
 * kept between clicks.
 */
package app.callbacks3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.account.AccountEvents;
import accounts.list.AccountActionAdapter;
import accounts.list.AccountsAdapter;
import app.accountsui.AccountsLambda;
import app.navigation.Navigator;
import app.articles.ArticleFragment;
import app.article2.ArticleRegion;
import app.flow.ui.BaseController;
import app.ralraro.BookmarksFragment;
import app.article.ui.CampaignGiftHolder;
import app.ui.collections2.CollectionEditDialog;
import app.ui.collections.CollectionsViewModel;
import app.collections.CollectionsPopupFragment;
import app.comments.CommentsPermissions;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.dialogs.CloseableDialogFragment;
import app.bus.EventBus;
import app.publications3.FeaturedCalendarAdapter;
import app.home.HomeFragment;
import app.home.OnboardingChooserFragment;
import app.hub.HubEvent;
import app.hubmodel.HubLambda;
import app.hub.HubViewModel;
import app.issues.IssuesViewModel;
import app.lambdas.ModelLambda;
import app.lambdas.ModelPairLambda;
import app.resources.TranslationLanguages;
import app.logging.ErrorHandlers;
import app.model.newspaper.Publication;
import app.model.newspaper.CatalogManagerRegistry;
import app.ui.handlers.MoreFragment;
import app.navigation2.AppNavigator;
import app.playback.PlaybackController;
import app.publications.hub2.PublicationDetailsFragment;
import app.publications.hub.PublicationDetailsViewModel;
import app.ui.animation.PurchaseFragment;
import screen.ScreenMode;
import app.reading.articlepopup.ArticleViewMode;
import app.registration2.RegistrationFragment;
import app.startup.StartupPresenter;
import app.startup.SyncCompletedConsumer;
import app.startup.SyncManager;
import app.translation.TranslationPopup;
import app.translation.TranslationSource;
import app.ui.LayoutChangedEvent;
import app.tools.ScrollTask;
import app.data.TaskRunnable;

import com.evsanor.pressreader.android.ImagePagerActivity;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleTranslationListener;
import com.evsanor.pressreader.android.reading.nativeflow.AddCommentLauncher;
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.view.SearchView;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Click listener shared by several screens; {@code kind} selects the action run on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * kind picks the branch in onClick, and target must have the type that branch casts to, or the
     * click throws ClassCastException. Any kind outside 0–29, including negative values, runs the
     * StartupPresenter branch.
     */
    public final int kind;
    /**
     * Held as Object because each branch needs a different type; nothing checks the type before
     * the cast in onClick.
     */
    public final Object target;

    /**
     * Argument order is target first, then kind.
     */
    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Runs exactly one branch per click. The clicked view is read only by the
     * FeaturedCalendarAdapter branch, which forwards it, and the ArticleImages branch, which reads
     * its tag.
     */
    @Override
    public final void onClick(View view) {
        // Only the password branch uses this flag, to mark that every validation check passed.
        boolean checked = false;
        switch (this.kind) {
            // Moves the image pager by one step forward.
            case 0:
                ((ImagePagerActivity) this.target).scrollBy(1);
                return;
            case 1:
                ((RegistrationFragment) this.target).updateMainActivity(true, false);
                return;
            case 2:
                ((CreateAccountView) this.target).listener.onContinue();
                return;
            case 3:
                ((RequestUserInfoView) this.target).listener.onContinue();
                return;
            // Unlike the two registration views, a null listener here is allowed, and the click
            // then does nothing.
            case 4:
                AccountsAdapter.ActionListener actionListener = ((AccountActionAdapter) this.target).listener;
                if (actionListener != null) {
                    actionListener.onListItemAction();
                    return;
                }
                return;
            case 5:
                ChangePasswordView changePasswordView = (ChangePasswordView) this.target;
                // All three password fields are read up front; the email field is read only when
                // the checks run.
                String newPassword = changePasswordView.newPassword.getEditText().getText().toString();
                String confirmPassword = changePasswordView.confirmPassword.getEditText().getText().toString();
                String currentPassword = changePasswordView.currentPassword.getEditText().getText().toString();
                // Old errors are cleared first, so only the error from the current attempt stays
                // visible.
                changePasswordView.newEmail.setError((CharSequence) null);
                changePasswordView.newPassword.setError((CharSequence) null);
                changePasswordView.confirmPassword.setError((CharSequence) null);
                changePasswordView.currentPassword.setError((CharSequence) null);
                // The checks run in order and stop at the first failure, so at most one field
                // shows an error. Example: with no email required, a new password "abc12" (5
                // characters) fails the length check, and the confirm and current-password checks
                // are never reached. "abc123" with a matching confirm and a non-empty current
                // password passes.
                if (changePasswordView.emailRequired && changePasswordView.newEmail.getEditText().getText().toString().isEmpty()) {
                    changePasswordView.newEmail.setError(changePasswordView.getString(R.string.error_empty_email));
                } else if (newPassword.length() < 6) {
                    changePasswordView.newPassword.setError(changePasswordView.getString(R.string.error_password_short));
                } else if (!newPassword.equals(confirmPassword)) {
                    changePasswordView.confirmPassword.setError(changePasswordView.getString(R.string.error_passwords_not_match));
                } else if (TextUtils.isEmpty(currentPassword)) {
                    changePasswordView.currentPassword.setError(changePasswordView.getString(R.string.error_password_required));
                } else {
                    checked = true;
                }
                if (checked) {
                    // The fields are read again here rather than reusing the locals. The email
                    // text is passed even when emailRequired is false.
                    changePasswordView.presenter.onChangePassword(changePasswordView.currentPassword.getEditText().getText().toString(), changePasswordView.newPassword.getEditText().getText().toString(), changePasswordView.newEmail.getEditText().getText().toString());
                    return;
                }
                return;
            case 6:
                ((CloseableDialogFragment) this.target).dismiss();
                return;
            case 7:
                AppContainer.getInstance().getNavigationController().openAuthorization(((BookmarksFragment) this.target).getMainRouter(), null, false);
                return;
            case 8:
                // Here target is a View used only for its context; the dialog opens for the
                // default service, with null as its third argument.
                View targetView = (View) this.target;
                Context context = targetView.getContext();
                new CollectionEditDialog(context, AppContainer.getInstance().getServiceRepository().getDefaultService(), null).show();
                return;
            case 9:
                ((ArticleFragment) this.target).scrollByPages(!((ArticleFragment) this.target).getRightToLeft() ? 1 : -1);
                return;
            case 10:
                // A null click listener makes the click a no-op; otherwise the clicked view is
                // forwarded unchanged.
                FeaturedCalendarAdapter.ClickListener itemClickListener = ((FeaturedCalendarAdapter) this.target).clickListener;
                if (itemClickListener != null) {
                    itemClickListener.onClick(view);
                    return;
                }
                return;
            case 11:
                PageViewToolbar pageViewToolbar = (PageViewToolbar) this.target;
                // The toolbar's More tools button is looked up by id and passed along with the
                // More location.
                pageViewToolbar.navigate(ScrollTask.PageLocation.More, pageViewToolbar.findViewById(R.id.tools_more));
                return;
            case 12:
                CollectionsViewModel collectionsViewModel = ((CollectionsPopupFragment) this.target).getViewModel();
                // A failed result is switched to Loading before reload, so the screen leaves its
                // error state at once; any other state is left as it is while reload runs.
                if (collectionsViewModel.resultState.getValue() instanceof Resource.Failure) {
                    collectionsViewModel.resultState.setValue(new Resource.Loading<>());
                }
                collectionsViewModel.reload();
                return;
            case 13:
                // The child router is first popped to its root. A new More screen controller is
                // then shown on it, with the transition the page controller picks for that
                // controller.
                RouterFragment routerFragment = ((MoreFragment) this.target).childRouterFragment;
                if (routerFragment != null) {
                    routerFragment.popToRoot();
                    AppNavigator pageController = ((MoreFragment) this.target).getPageController();
                    RouterFragment routerFragment2 = ((MoreFragment) this.target).childRouterFragment;
                    if (routerFragment2 != null) {
                        BaseController controller = pageController.fragmentFactory.createMoreScreen();
                        RouterFragment.showController(routerFragment2, controller, pageController.transitionFor(controller), null, 4, null);
                        return;
                    }
                    // If childRouterFragment is null at either check, the branch calls tp.i_2.o
                    // with the field name and then throws, so it never returns normally.
                    tp.i_2.o("childRouterFragment");
                    throw null;
                }
                tp.i_2.o("childRouterFragment");
                throw null;
            case 14:
                ((OnboardingChooserFragment) this.target).showAllPublications(false);
                return;
            case 15:
                OnboardingChooserFragment homeFragment = (HomeFragment) this.target;
                HubViewModel hubViewModel = homeFragment.getViewModel();
                // ShowMenu is emitted and viewState set to Opened before the layout-change
                // subscription is added.
                hubViewModel.uiEvent.setValue(new HubEvent.ShowMenu());
                hubViewModel.viewState = HubViewModel.ViewState.Opened;
                hubViewModel.disposables.d();
                // The new subscription listens for LayoutChangedEvent and delivers to HubLambda
                // kind 1; it is added to the view model's disposables.
                hubViewModel.disposables.b(EventBus.INSTANCE.observe(LayoutChangedEvent.class).g(1L, TimeUnit.SECONDS).p(cp.a_2.c).j(ho.a_2.a())
                        .k(new HubLambda(hubViewModel, 1)));
                return;
            case 16:
                app.newspapers.PublicationsViewModel purchaseViewModel = ((PurchaseFragment) this.target).viewModel;
                if (purchaseViewModel != null) {
                    // Only the Publications screen mode reacts: the selection is cleared, the
                    // catalog manager for the current service is fetched or created, and sections
                    // load again. Other modes ignore the click.
                    if (purchaseViewModel.screenMode.getValue() == ScreenMode.Publications) {
                        purchaseViewModel.selectedNewspapers.clear();
                        CatalogManagerRegistry.getOrCreateManager(AppContainer.getInstance().getServiceManager().getCurrentService(), true);
                        purchaseViewModel.loadSections();
                        return;
                    }
                    return;
                }
                // A null view model ends in tp.i_2.o with the field name and a throw, as in the
                // other branches that need a field.
                tp.i_2.o("viewModel");
                throw null;
            // The selection is cleared first, and then the same, now empty, selection is passed to
            // selectedItems.c.
            case 17:
                ((IssuesViewModel) this.target).selection.clear();
                ((IssuesViewModel) this.target).selectedItems.c(((IssuesViewModel) this.target).selection);
                return;
            case 18:
                // Acts as back: the activity found from the slider's context receives a back
                // press.
                AppNavigator.findActivity(((PageSliderView) this.target).getContext()).onBackPressed();
                return;
            case 19:
                PublicationDetailsViewModel detailsViewModel = ((PublicationDetailsFragment) this.target).viewModel;
                if (detailsViewModel != null) {
                    // The subscription from the previous tap, if any, is disposed first, so only
                    // the latest toggle's request stays subscribed.
                    no.f favoriteDisposable = detailsViewModel.favoriteDisposable;
                    if (favoriteDisposable != null) {
                        ko.b_2.dispose(favoriteDisposable);
                    }
                    // With no current issue, the click is ignored after that disposal.
                    Publication publication = detailsViewModel.currentIssue.getValue();
                    if (publication != null) {
                        // The flag is flipped and published before the repository call, so the UI
                        // shows the new state at once. A null title is replaced so FavoriteStatus
                        // never receives null.
                        publication.favorite = !publication.favorite;
                        androidx.lifecycle.MutableLiveData<FavoriteStatus> statusLiveData = detailsViewModel.favoriteStatusLiveData;
                        String publicationId = publication.title;
                        if (publicationId == null) {
                            publicationId = "";
                        }
                        // Example: a publication that was not a favorite posts true with its
                        // title, and false as the third value.
                        statusLiveData.postValue(new FavoriteStatus(publication.favorite, publicationId, false));
                        // With no selected service a null service is passed. The new subscription is
                        // kept in favoriteDisposable so the next tap can dispose it.
                        detailsViewModel.favoriteDisposable = (no.f) detailsViewModel.repository.setFavorite(detailsViewModel.selectedServiceLiveData.getValue(), publication.cid, publication.favorite)
                                .u(cp.a_2.c).j(new ModelPairLambda(detailsViewModel, publication, 11))
                                .i(new TaskRunnable(detailsViewModel, publication, 3)).s(lo.a_2.c, LogErrorConsumer.ERROR_PLAIN);
                        return;
                    }
                    return;
                }
                tp.i_2.o("viewModel");
                throw null;
            case 20:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                TranslationBadgeView badge = articleDetailsView.translationBadge;
                // With translation disabled in the app settings, the badge click does nothing.
                if (articleDetailsView.appSettings.translation.enabled) {
                    Context context2 = articleDetailsView.getContext();
                    // The popup gets a context themed with the base DayNight style rather than the
                    // view's own context.
                    TranslationPopup popup = new TranslationPopup(new androidx.appcompat.view.ContextThemeWrapper(context2, R.style.Theme_Pressreader_Base_DayNight));
                    String sourceLanguage = articleDetailsView.article.language;
                    String localeLanguage = articleDetailsView.article.language;
                    // The article language serves as both the language code and, through Locale,
                    // the display name in the default locale; for example, "fr" shows as "French"
                    // under an English default locale.
                    TranslationLanguages.Language language = new TranslationLanguages.Language(sourceLanguage, new Locale(localeLanguage).getDisplayName(), null);
                    // The popup is told the text is auto-translated when the badge is in
                    // AUTO_TRANSLATION mode or the article is shown in TextView mode.
                    boolean autoTranslated = badge.getMode() == TranslationBadgeView.TranslationMode.AUTO_TRANSLATION
                            || articleDetailsView.displayMode == ArticleViewMode.TextView;
                    popup.show(language, articleDetailsView.article, TranslationSource.ARTICLE_DETAILS, Navigator.DownloadTrigger.DOWNLOADED_ARTICLE, autoTranslated,
                            new ArticleTranslationListener(articleDetailsView));
                    // The popup is anchored to the badge after show is called.
                    popup.anchorTo(badge);
                    return;
                }
                return;
            case 21:
                RawCommentsThreadView threadView = (RawCommentsThreadView) this.target;
                // Users without comment permission for this thread get the sign-in prompt on the
                // host's article view; others get the add-comment screen, with null and 0 as
                // arguments.
                if (!CommentsPermissions.isAllowed(threadView.commentsThread)) {
                    ArticleDetailsView.showSignIn(((AddCommentLauncher) threadView.host).articleView);
                } else {
                    ((AddCommentLauncher) threadView.host).showAddComment(null, 0);
                }
                return;
            case 22:
                CollectionEditDialog collectionEditForm = (CollectionEditDialog) this.target;
                // The name error is cleared before the collections update, so an error from an
                // earlier attempt does not stay visible.
                collectionEditForm.labelNameInput.setError(null);
                collectionEditForm.updateCollections(collectionEditForm.getCollections());
                return;
            case 23:
                ((TextView) this.target).callOnClick();
                return;
            case 24:
                ((CampaignGiftHolder) this.target).openGift();
                return;
            case 25:
                ((ArticleToolsBlock.ArticleToolsListener) this.target).onListenRequested();
                return;
            case 26:
                PlaybackController playbackController = ((PlaybackController.ClickHandler) this.target).outer;
                // When state.index is -1 the click is ignored. Otherwise a message with what
                // 100000, arg1 -1 and arg2 0 is sent to the controller's handler.
                if (playbackController.state.index == -1) {
                    return;
                }
                Handler handler = playbackController.handler;
                handler.sendMessage(handler.obtainMessage(100000, -1, 0));
                return;
            case 27:
                ArticleImages.OnImageClickListener imageClickListener = ((ArticleImages) this.target).imageClickListener;
                if (imageClickListener != null) {
                    // The image comes from the clicked view's tag, which must be an ArticleRegion
                    // or null.
                    imageClickListener.onImageClick((ArticleRegion) view.getTag());
                    return;
                }
                return;
            case 28:
                ((SearchView) this.target).showSearch(true);
                return;
            case 29:
                // Clear history (ClearHistoryItem): the history the adapter lists (area 4) is removed, then the bar collapses.
                app.api.SearchApi.removeHistory(4).u(cp.a_2.c).o(ho.a_2.a()).s(new app.reader.TaskRunnable(this.target, 8), LogErrorConsumer.ERROR_PLAIN);
                return;
            default:
                // The host's disposables get d() first; then two new subscriptions, a sync run and
                // an account-event observer, are added to that same container.
                StartupPresenter presenter = (StartupPresenter) this.target;
                presenter.host.disposables.d();
                io.a_2 disposables = presenter.host.disposables;
                SyncManager syncManager = AppContainer.getInstance().getSyncManager();
                // A null sync manager fails here with NullPointerException before any subscription
                // is built.
                Objects.requireNonNull(syncManager);
                AccountsLambda syncAction = new AccountsLambda(syncManager, 7);
                // The sync action is AccountsLambda kind 7 over the sync manager; completion goes
                // to SyncCompletedConsumer and errors go to ErrorHandlers.SYNC_ERROR.
                disposables.b(new oo.g_2(syncAction).u(cp.a_2.c).s(SyncCompletedConsumer.INSTANCE, ErrorHandlers.SYNC_ERROR));
                io.a_2 accountDisposables = presenter.host.disposables;
                // Account events from AccountEvents.observe(4) are wrapped and delivered to
                // ModelLambda kind 8 on the presenter.
                go.b_2 accountEvents = AccountEvents.observe(4).o(ho.a_2.a());
                go.b_2 wrappedEvents = new oo.n_2(accountEvents);
                ModelLambda onAccountEvent = new ModelLambda(presenter, 8);
                no.f accountObserver = new no.f(onAccountEvent);
                // The observer is subscribed first and then added to the host's disposables,
                // beside the sync subscription.
                wrappedEvents.a(accountObserver);
                accountDisposables.b(accountObserver);
                return;
        }
    }
}
