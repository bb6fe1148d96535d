/*
 * Runs one of eight unrelated actions as an Rx Action. The case is picked by the kind passed at
 * construction, and each case casts the target to the type it needs, so a kind paired with a
 * target of the wrong class fails with ClassCastException inside run(). Kinds 0 and 3 both turn
 * analytics back on and deauthorize a service, then ask for a default service when the repository
 * has no fallback left. Kind 0 works through an AccountsViewModel and lets exceptions escape; kind
 * 3 goes through the AppContainer singleton and logs them. Kind 4 and any kind outside 0–7 refresh
 * a SearchAutoComplete.
 */
package accounts;

import android.view.View;
import au.com.pacificmags.digital.diabeticliving.R;

import app.article.ui.CampaignGiftHolder;
import app.core.locator.AppContainer;
import app.search.SearchViewModel;
import app.ui.handlers.MoreFragment;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.search.SearchAutoComplete;




import listeners.ArticleListener2;


import timber.log.Timber;


import app.library.LibraryItem;

import search.SearchDatabase;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;


import tp.Intrinsics;

public final class AccountActionRunnable implements io.reactivex.functions.Action {

    // Selects which action run() performs on the target.
    public final int kind;

    /**
     * Receiver of the action; its class must be the one the chosen kind casts to, e.g. kind 1
     * needs a CountDownLatch and kind 7 a SearchDatabase.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order used in run().
     */
    public AccountActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() throws Exception {
        switch (this.kind) {
            case 0:
                AccountsViewModel accountsViewModel = (AccountsViewModel) this.target;
                Intrinsics.f(accountsViewModel, "this$0");
                accountsViewModel.analyticsTracker.setEnabled(true);
                Service service = accountsViewModel.currentService;
                // With no selected service nothing is deauthorized, but analytics has already been
                // re-enabled above.
                if (service != null) {
                    // The second argument is the negation of primary, so it is true for a
                    // non-primary service and false for the primary one.
                    accountsViewModel.deviceAuthorizationManager.deauthorize(service, !service.primary);
                    // getDefaultService is called only when no fallback service remains after
                    // deauthorizing; its result is not used here.
                    if (accountsViewModel.getProfileManager().getFallbackService() == null) {
                        accountsViewModel.deviceAuthorizationManager.getDefaultService();
                    }
                    return;
                }
                return;
            case 1:
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                Intrinsics.f(countDownLatch, "$isCurrentProfileLoaded");
                // Releases one count of the latch; a thread waiting on it continues once the count
                // reaches zero.
                countDownLatch.countDown();
                return;
            case 2:
                LibraryItem libraryItem = (LibraryItem) this.target;
                if (libraryItem != null) {
                    libraryItem.cancelDownload();
                    return;
                }
                return;
            case 3:
                Service service2 = (Service) this.target;
                int i = MoreFragment.INITIAL_ZERO;
                AppContainer.getInstance().analytics.setEnabled(true);
                try {
                    // Same deauthorize-then-default sequence as kind 0, but any Exception is
                    // logged at debug level and swallowed, so the Action completes normally.
                    AppContainer.getInstance().getServiceAuthorizer().deauthorize(service2, !service2.primary);
                    if (AppContainer.getInstance().getServiceRepository().getFallbackService() == null) {
                        AppContainer.getInstance().getServiceAuthorizer().getDefaultService();
                    }
                    return;
                } catch (Exception e) {
                    Timber.Forest.d(e);
                    return;
                }
            case 4:
            // default shares this branch, so an unexpected kind still casts the target to
            // SearchAutoComplete.
            default:
                SearchAutoComplete.refresh((SearchAutoComplete) this.target);
                return;
            case 5:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                Intrinsics.f(searchViewModel, "this$0");
                String query = searchViewModel.currentQuery();
                boolean hasQuery = true;
                // A null or empty query leaves the filtered publication search untouched: "" skips
                // it, while "news" runs searchFiltered("news").
                if (query == null || query.length() == 0) {
                    hasQuery = false;
                }
                if (hasQuery) {
                    searchViewModel.publicationsViewModel.searchFiltered(query);
                    return;
                }
                return;
            case 6:
                CampaignGiftHolder campaignGiftHolder = (CampaignGiftHolder) this.target;
                // The gift is marked claimed and the UI switched to its open state right away,
                // without waiting for the service fetch below to finish.
                campaignGiftHolder.gift.claimed = true;
                io.a_2 disposableBag = campaignGiftHolder.disposables;
                go.u_2 single = AppContainer.getInstance().getServiceManager().fetchService(campaignGiftHolder.gift.newspaper.serviceName).u(ho.a_2.a());
                DispatchingCallback dispatchingCallback = new DispatchingCallback(campaignGiftHolder, 8);
                lo.a_2.m_2 errorConsumer = lo.a_2.e;
                no.g_2 observer = new no.g_2<>(dispatchingCallback, errorConsumer);
                single.d(observer);
                // The fetch observer is added to the holder's disposables so it is released
                // together with the holder's other subscriptions.
                disposableBag.b(observer);
                campaignGiftHolder.loadingView.setVisibility(View.GONE);
                campaignGiftHolder.actionText.setText(R.string.menu_issue_open);
                campaignGiftHolder.refresh();
                ArticleListener2 articleListener2 = campaignGiftHolder.listener;
                // The newspaper is opened only when both a listener and the gift's newspaper are
                // present.
                if (articleListener2 != null) {
                    NewspaperInfo newspaperInfo = campaignGiftHolder.gift.newspaper;
                    if (newspaperInfo == null) {
                        return;
                    }
                    articleListener2.openNewspaper(newspaperInfo);
                    return;
                }
                return;
            case 7:
                SearchDatabase searchHistoryDb = (SearchDatabase) this.target;
                Objects.requireNonNull(searchHistoryDb);
                try {
                    // A null where clause deletes every row of the search history table; failures
                    // are logged rather than thrown.
                    searchHistoryDb.database.delete("full_text_search_history", null, null);
                    return;
                } catch (Throwable th) {
                    Timber.e(th);
                    return;
                }
        }
    }
}
