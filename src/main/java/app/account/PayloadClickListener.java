/*
 * Routes clicks from many unrelated views through one listener class, with the int action fixed at
 * construction choosing a switch branch. Each branch casts target and payload to its own types.
 * Most branches forward to a listener, navigator or view model held by the target, and several
 * ignore the click when no listener is set. Two do more: the account screen opens either an
 * external password page or the change-password screen, and the library "see all" header builds
 * and shows an action popup. The default branch steps a calendar forward, mirroring
 * MultiActionClickListener's step back.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.publications.view.PublicationListItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.view.CalendarView;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.util.ArrayList;

import app.callbacks5.MultiCallback;
import app.article2.Article;
import app.article.ArticleBlock;
import listeners.ArticleListener2;
import app.articles.model.ArticleModel;
import externalauth.ExternalAuthProvider;
import app.reader.CallbackHandler;
import app.hub2.CountryAdapter;
import config.Config;
import app.util.ErrorMapper;
import app.core.locator.AppContainer;
import app.dispatch.AccountDetailsFragment;
import app.dispatch.AccountState;
import app.flow.ui.BaseController;
import layoutlisteners.MyLibrarySeeAllFragment;
import app.menu.ArticleListItem;
import app.menu.MenuListAdapter;
import app.model.newspaper.Country;
import app.ui.handlers.MoreFragment;
import app.navigation3.NavBarBuilder;
import app.navigation2.AppNavigator;
import app.payment.PaymentViewModel;
import app.payment.options.PaymentOptionsFragment;
import app.popup.ActionPopup;
import app.products.ProductSelector;
import app.share.ShareHelper;
import app.download.ui.ItemModel;

/**
 * Click listener shared by several views; {@code action} selects which handler runs
 * with the captured {@code target} and {@code payload}.
 */
public final class PayloadClickListener implements View.OnClickListener {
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
        switch (this.action) {
            // Starts sign-in with the external provider tied to the clicked button.
            case 0: {
                AuthorizationFragment fragment = (AuthorizationFragment) this.target;
                ExternalAuthProvider provider = (ExternalAuthProvider) this.payload;
                fragment.startAuthorization(provider);
                return;
            }
            // Account screen "change password": a non-empty recovery URL opens in the external web
            // viewer, and otherwise the change-password screen is shown.
            case 1: {
                AccountState state = (AccountState) this.target;
                BaseController fragment = (AccountDetailsFragment) this.payload;
                if (ErrorMapper.isNotEmpty(state.passwordRecoveryUrl)) {
                    fragment.getPageController().launchExternalWebViewer(fragment.getActivityAsBase(), state.passwordRecoveryUrl);
                } else {
                    AppNavigator pageController = fragment.getPageController();
                    RouterFragment dialogRouter = fragment.getDialogRouter();
                    Service service = state.service;
                    UserInfo userInfo = state.userInfo;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("preferred_service", service);
                    bundle.putParcelable("user_info", userInfo);
                    bundle.putInt("requestForResult", 20002);
                    DialogFragment dialog = pageController.fragmentFactory.changePassword();
                    // On tablets the screen is shown as a dialog in the router's child fragment
                    // manager, while on phones it is pushed onto the router. With no router
                    // nothing opens.
                    if (Config.isTablet()) {
                        if (dialogRouter != null) {
                            FragmentManager fragmentManager = dialogRouter.getChildFragmentManager();
                            if (fragmentManager != null) {
                                dialog.show(fragmentManager, "ChangePasswordFragment");
                            }
                        }
                    } else if (dialogRouter != null) {
                        RouterFragment.pushDefault(dialogRouter, dialog, null, null, 6, null);
                    }
                }
                return;
            }
            // Library header menu: builds a popup with an Edit entry and a cleanup entry, both in
            // the light item layout, and anchors it to the header's menu view.
            case 2: {
                View anchor = (View) this.target;
                MyLibrarySeeAllFragment fragment = (MyLibrarySeeAllFragment) this.payload;
                ActionPopup popup = ActionPopup.create(anchor.getContext());
                ArrayList list = new ArrayList<>();
                ArticleListItem editItem = new ArticleListItem(0, 2131230996, anchor.getContext().getString(R.string.edit), null,
                        new CallbackHandler(popup, fragment, 4));
                editItem.layoutRes = R.layout.menu_list_item_light;
                list.add(editItem);
                ArticleListItem cleanupItem = new ArticleListItem(2131230830, anchor.getContext().getString(R.string.pref_cleanup), null, false,
                        new MultiCallback(popup, fragment, 6));
                // A keep count of -1 shows the "never" subtitle, and any other value is formatted
                // into keep_back_issues. For example, 5 yields that string with 5.
                int keepIssuesCount = AppContainer.getInstance().getLibrarySettings().getKeepIssuesCount();
                cleanupItem.subtitle = keepIssuesCount == -1 ? anchor.getContext().getString(R.string.cleanup_never)
                        : anchor.getContext().getString(R.string.keep_back_issues, Integer.valueOf(keepIssuesCount));
                cleanupItem.layoutRes = R.layout.menu_list_item_light;
                list.add(cleanupItem);
                popup.setAdapter(new MenuListAdapter(anchor.getContext(), list));
                popup.anchorView = anchor.findViewById(R.id.menu);
                // The offset is 16 density-independent pixels converted to pixels and truncated.
                // For example, density 2.0 gives 32, and density 1.5 gives 24.
                popup.setOffset((int) (16 * Config.density));
                popup.show();
                return;
            }
            // Shares through ShareHelper, passing the fragment's disposables so the share work is
            // tied to that fragment.
            case 3: {
                View anchor = (View) this.target;
                MoreFragment fragment = (MoreFragment) this.payload;
                ShareHelper shareHelper = ShareHelper.INSTANCE;
                Context context = anchor.getContext();
                shareHelper.share(context, fragment.getDisposables());
                return;
            }
            // Nav bar Catalog button, opened from the given router fragment.
            case 4: {
                NavBarBuilder builder = (NavBarBuilder) this.target;
                RouterFragment fragment = (RouterFragment) this.payload;
                builder.navigationHandler.openCatalog(fragment, null);
                return;
            }
            // Nav bar Local Store button, opened from the given router fragment.
            case 5: {
                NavBarBuilder builder = (NavBarBuilder) this.target;
                RouterFragment fragment = (RouterFragment) this.payload;
                builder.navigationHandler.openLocalStore(fragment);
                return;
            }
            // Reports the chosen product to the selector's listener, and the click is ignored when
            // none is set.
            case 6: {
                ProductSelector selector = (ProductSelector) this.target;
                IapProduct product = (IapProduct) this.payload;
                ProductSelector.Listener listener = selector.listener;
                if (listener != null) {
                    listener.onProductSelected(product);
                }
                return;
            }
            // Order thumbnails pass true as the third onItemClick argument, as publication list
            // items do in action 10.
            case 7: {
                ItemModel model = (ItemModel) this.target;
                View thumbnailView = (OrderThumbnailView) this.payload;
                Context context = thumbnailView.getContext();
                model.onItemClick(context, view, true);
                return;
            }
            case 8: {
                // Starts the billing flow for the product. requireActivity() throws if the
                // fragment is not attached to an activity.
                PaymentOptionsFragment fragment = (PaymentOptionsFragment) this.target;
                IapProduct product = (IapProduct) this.payload;
                PaymentViewModel viewModel = fragment.getViewModel();
                FragmentActivity activity = fragment.requireActivity();
                viewModel.launchBillingFlow(activity, product);
                return;
            }
            // The adapter's current filter is passed with the country, so the listener sees the
            // same filtering the list uses.
            case 9: {
                CountryAdapter adapter = (CountryAdapter) this.target;
                Country country = (Country) this.payload;
                CountryAdapter.CountryListener listener = adapter.listener;
                if (listener != null) {
                    listener.onCountryClick(country, adapter.filter);
                }
                return;
            }
            case 10: {
                ItemModel model = (ItemModel) this.target;
                View itemView = (PublicationListItemView) this.payload;
                Context context = itemView.getContext();
                model.onItemClick(context, view, true);
                return;
            }
            case 11: {
                PublicationsToolbar toolbar = (PublicationsToolbar) this.target;
                NewspaperFilter filter = (NewspaperFilter) this.payload;
                PublicationsToolbar.Listener listener = toolbar.listener;
                if (listener != null) {
                    listener.onFilterSelected(filter);
                }
                return;
            }
            // Lets the details view handle a tap on one content block.
            case 12: {
                ArticleDetailsView detailsView = (ArticleDetailsView) this.target;
                ArticleBlock block = (ArticleBlock) this.payload;
                detailsView.onBlockClick(block);
                return;
            }
            case 13: {
                ArticleListener2 listener = (ArticleListener2) this.target;
                Article article = (Article) this.payload;
                listener.onOpenArticleLink(article);
                return;
            }
            // Continue reading passes the model's item, not the model itself.
            case 14: {
                ArticleListener2 listener = (ArticleListener2) this.target;
                ArticleModel model = (ArticleModel) this.payload;
                listener.onContinueClick(model.item);
                return;
            }
            // The clicked view is passed so the listener can place the story's context menu.
            case 15: {
                RelatedStoriesView.OnRelatedStoryListener listener = (RelatedStoriesView.OnRelatedStoryListener) this.target;
                Article article = (Article) this.payload;
                listener.onStoryContextMenuClicked(article, view);
                return;
            }
            // Any action outside 0..15 lands here and moves the calendar forward by one period of
            // the given view type.
            default: {
                CalendarView calendarView = (CalendarView) this.target;
                CalendarView.ViewType viewType = (CalendarView.ViewType) this.payload;
                calendarView.shiftPeriod(viewType, 1);
                return;
            }
        }
    }

    /**
     * Argument types are not checked here; a mismatch for the action only fails with
     * ClassCastException on click.
     */
    public PayloadClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
}
