/*
 * Runs one of nine small actions as an Rx Action. The case is picked by the kind given at
 * construction, and the target is cast to the type that case needs, so a mismatched pair fails
 * with ClassCastException. Kinds 0–7 have their own branches, and every other kind calls execute()
 * on a Callback target. AccountsViewModel uses kind 0 to clear its loading effect once the
 * deauthorization chain ends.
 */
package accounts;

import android.content.Context;
import androidx.appcompat.widget.t0_2;

import an.Callback;

import app.api.ImageUrls;
import app.callbacks3.IdleTimeoutActivity;
import app.core.locator.AppContainer;
import app.hub.HubViewModel;
import app.library.IssueLoader;
import app.library.NewspaperOpenHelper;
import app.model.newspaper.CacheStorage;
import app.model.newspaper.ListUpdateHandler;
import app.model.newspaper.PublicationCache;
import app.navigation2.AppNavigator;
import app.payment3.BundlePaymentViewModel;
import app.publications.hub.PublicationsHubViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NightEditionStorage$load$1$type$1;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import norriria.ui.GiftedIssueFragment;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;


import kc.Refresher;

import tp.Intrinsics;

public final class EventActionRunnable implements io.reactivex.functions.Action {

    // Selects which action run() performs on the target.
    public final int kind;

    /**
     * Receiver of the action; kind 5, for instance, expects a HubViewModel.
     */
    public final Object target;

    public EventActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AccountsViewModel accountsViewModel = (AccountsViewModel) this.target;
                Intrinsics.f(accountsViewModel, "this$0");
                accountsViewModel.setState(new MenuEvent.LoadingEffect(false));
                return;
            case 1:
                Refresher refresher = (Refresher) this.target;
                // The flag is set before the worker starts, so it already reads true while the
                // worker runs.
                refresher.refreshing = true;
                refresher.worker.start();
                return;
            case 2:
                GiftedIssueFragment giftedIssueFragment = (GiftedIssueFragment) this.target;
                int i = GiftedIssueFragment.DEFAULT_KEY;
                IdleTimeoutActivity idleTimeoutActivity = (IdleTimeoutActivity) AppNavigator.findActivity(giftedIssueFragment.getActivity());
                IssueLoader.LoadOptions loadOptions = new IssueLoader.LoadOptions(giftedIssueFragment.viewModel.issue);
                // The gifted issue opens as a download in read-only mode.
                loadOptions.isDownload = true;
                loadOptions.isReadOnly = true;
                NewspaperOpenHelper.openWithOptions(idleTimeoutActivity, loadOptions, new t0_2(giftedIssueFragment, 6));
                return;
            case 3:
                PublicationCache publicationCache = (PublicationCache) this.target;
                Intrinsics.f(publicationCache, "this$0");
                CacheStorage cacheStorage = publicationCache.storage;
                ListUpdateHandler listUpdateHandler = new ListUpdateHandler(publicationCache);
                Objects.requireNonNull(cacheStorage);
                // Reads the JSON saved under the key data in the private NightEditionStorage
                // preferences; a missing entry gives null and the handler is not called.
                String string = cacheStorage.appContext.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE).getString("data", null);
                if (string != null) {
                    Type type = new NightEditionStorage$load$1$type$1().getType();
                    // A JSON literal null also parses to null and is skipped the same way;
                    // otherwise the whole list goes to ListUpdateHandler.
                    List list = (List) cacheStorage.gson.fromJson(string, type);
                    if (list != null) {
                        listUpdateHandler.invoke(list);
                    }
                }
                return;
            case 4:
                ((BaseRenderView) this.target).postInvalidate();
                return;
            case 5:
                HubViewModel hubViewModel = (HubViewModel) this.target;
                Intrinsics.f(hubViewModel, "this$0");
                hubViewModel.loadNewspapers();
                return;
            case 6:
                BundlePaymentViewModel bundlePaymentViewModel = (BundlePaymentViewModel) this.target;
                Intrinsics.f(bundlePaymentViewModel, "this$0");
                Service fallbackService = AppContainer.getInstance().getServiceRepository().getFallbackService();
                // Without a fallback service, no thumbnail URL is posted and the previous value
                // stays.
                if (fallbackService != null) {
                    String url = ImageUrls.getThumbnailUrls(fallbackService).f();
                    // postValue hands the value to the main thread, so observers receive it there
                    // even if the action runs elsewhere.
                    bundlePaymentViewModel.thumbnailUrl.postValue(url);
                    return;
                }
                return;
            case 7:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                Intrinsics.f(publicationsHubViewModel, "this$0");
                // Posts false through postValue, as kind 6 does, so observers receive it on the
                // main thread.
                publicationsHubViewModel.isRequestingLiveData.postValue(Boolean.FALSE);
                return;
            default:
                ((Callback) this.target).execute();
                return;
        }
    }
}
