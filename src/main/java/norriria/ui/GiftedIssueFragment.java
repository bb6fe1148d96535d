/*
 * Shows a gift campaign screen. onCreateView binds the views, disables the open button and calls
 * loadCampaign at once if a current service exists, or else on the first service event.
 * loadCampaign picks its source from the "id" argument, either the gift sync task or the
 * campaign's promoblock request, and hands the main-thread result to consumers built with this
 * fragment. loadGiftsOnce allocates the gift for viewModel's campaign at most once per instance,
 * and openIssue opens an issue by cid. The disposable field is shared by these paths, and
 * onDestroyView disposes it along with campaignSubscription.
 */
package norriria.ui;

import android.os.Bundle;
import app.core.locator.AppContainer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import accounts.EventActionRunnable;

import app.api.GiftApi;
import app.api.ResponseMapper;
import app.callbacks3.ResultConsumer;
import app.callbacks3.SwitchConsumer;
import app.dispatch.CallbackDispatcher;
import app.flow.ui.BaseController;

import app.account.ConsumerDispatcher;
import app.account.DispatchClickListener;

import disposal.Disposer;

import app.subscriptions2.SyncTask;

import giftloading.GiftLoader;

import gifts.GiftViewModel;

import io.reactivex.disposables.Disposable;


import app.library.NewspaperOpenHelper;

import app.core.InterestCellBinder;

import io.reactivex.Scheduler;

import schedulers.Schedulers;


import transformers.ActivityScopedTransformer;

import schedulers.SchedulerProvider;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fragment that displays gift campaign information and handles gift loading/opening.
 */
public class GiftedIssueFragment extends BaseController {
    /**
     * Set to 0 by the static block; GiftClickAction.CLICK_NOOP reads it when clicked.
     */
    public static final int DEFAULT_KEY;

    static {
        DEFAULT_KEY = 0;
    }

    /**
     * loadCampaign, loadGiftsOnce and the service listener in onCreateView each overwrite this, so
     * onDestroyView disposes only the subscription stored last.
     */
    public AtomicReference disposable;
    public io.a_2 disposables = new io.a_2();

    public io.reactivex.disposables.Disposable campaignSubscription;
    public GiftLoader loader;
    public GiftViewModel viewModel;
    /**
     * Guards loadGiftsOnce; only the constructor sets it false, so once the first call has run,
     * later calls return early.
     */
    public volatile boolean loadingFlag;
    public View rootView;
    public View progressView;

    public ImageView customLogo;
    public View customShadow;
    public ImageView imageBackground;
    public Button openButton;
    public TextView customText1;
    public TextView customText2;
    public TextView disclaimer;

    /**
     * Default constructor for new instances.
     */
    public GiftedIssueFragment() {

        loadingFlag = false;
    }

    /**
     * Loads campaign information from API or gift manager.
     */
    public final void loadCampaign() {
        // Show progress indicator while loading
        progressView.setVisibility(View.VISIBLE);

        var campaignId = getArgs().getString("id");

        io.reactivex.Single requestSource;
        // The id "-1" selects the gift sync task instead of a campaign request.
        if (campaignId.equals("-1")) {
            io.reactivex.Single source = new to.o_2<>(SyncTask.GIFT_TASK);
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = Schedulers.io;
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // The zero-second delay on the io scheduler still moves emission onto that scheduler,
            // and subscribeOn runs the task there too.
            requestSource = source.delay(0L, unit, scheduler).subscribeOn(scheduler);
        } else {
            // Other ids go to the current service as v1/gifts/campaigns/<id>/promoblock, e.g. id
            // 42 gives v1/gifts/campaigns/42/promoblock.
            io.reactivex.Single request =
                    new ApiRequest(AppContainer.getInstance().getServiceManager().getCurrentService(),
                                   String.format("v1/gifts/campaigns/%s/promoblock",
                                                 campaignId)).build();
            requestSource = new to.r<>(request, ResponseMapper.TO_JSON_RECORD);
        }

        // Results are delivered on the main thread so the consumers can update the views bound in
        // onCreateView.
        io.reactivex.Single observed = requestSource.observeOn(SchedulerProvider.mainThread());
        no.g_2 observer =
                new no.g_2<>(new SwitchConsumer(this, 6), new ResultConsumer(this, 8));
        observed.subscribe(observer);
        // Stored so onDestroyView can dispose the request if the view goes away first.
        disposable = observer;
    }

    /** Opens the issue with the given cid, downloaded and read-only like the gifted issue. */
    public final void openIssue(String cid) {
        // The issue is opened as a download in read-only mode, with the activity looked up from
        // this fragment's host.
        app.library.IssueLoader.LoadOptions options = new app.library.IssueLoader.LoadOptions(com.evsanor.pressreader.android.mylibrary.NewspaperInfo.create(cid));
        options.isDownload = true;
        options.isReadOnly = true;
        NewspaperOpenHelper.openWithOptions((app.callbacks3.IdleTimeoutActivity) app.navigation2.AppNavigator.findActivity(getActivity()), options, null);
    }

    /**
     * Allocates gift for campaign.
     */
    public final void loadGiftsOnce() {
        if (loadingFlag) {
            return;
        }

        // Set before the request starts, so any later call returns at the check above.
        loadingFlag = true;
        GiftViewModel model = viewModel;
        // Requires viewModel and its campaign to be set; the gift id and campaign code identify
        // the allocation.
        var giftSingle = 
                GiftApi.allocateGift(model.giftId, model.campaign.code);
        
        // toSingleDefault turns the completion into a Single of Unit so ActivityScopedTransformer
        // can scope it to the activity, and ignoreElement turns it back into a completion signal.
        var singleSubscribed = 
                io.reactivex.Single.wrap(new ActivityScopedTransformer<>(getActivity()).apply(giftSingle.toSingleDefault(kotlin.Unit.INSTANCE))).ignoreElement();
                
        disposable = (AtomicReference) singleSubscribed
                               .subscribe(new EventActionRunnable(this, 2),
                                          new CallbackDispatcher(this, 7));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gifted_issue_campaign, container, false);
        // Setting a listener makes the root clickable, so taps on empty areas are consumed instead
        // of reaching views behind the fragment.
        rootView.setOnClickListener(GiftClickAction.CLICK_NOOP);

        progressView = rootView.findViewById(R.id.progress);
        customLogo = rootView.findViewById(R.id.customLogo);
        openButton = rootView.findViewById(R.id.open_button);
        openButton.setOnClickListener(new DispatchClickListener(this, 4));
        openButton.setEnabled(false);
        openButton.setAlpha(0.5f);

        customShadow = rootView.findViewById(R.id.customShadow);
        imageBackground = rootView.findViewById(R.id.imageBackground);
        customText1 = rootView.findViewById(R.id.userCustom1);
        customText2 = rootView.findViewById(R.id.userCustom2);
        disclaimer = rootView.findViewById(R.id.disclaimer);

        // Kept so onDestroyView can cancel it through Disposer.
        campaignSubscription = InterestCellBinder.bind(new ConsumerDispatcher(this, 5));

        // Runs after every view is bound, since it shows progressView straight away. A link opened
        // before the start has registered the device's service loads once that service comes.
        if (AppContainer.getInstance().getServiceManager().getCurrentService() != null) loadCampaign();
        else disposable = (AtomicReference) app.bus.EventBus.instance.listen(app.events.ServiceEventX.class).firstElement()
                .observeOn(SchedulerProvider.mainThread()).subscribe(event -> loadCampaign());

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        NewspaperOpenHelper.dispose();

        // Stops whichever request or listener was stored in disposable last.
        if (null != disposable) {
            ((Disposable) disposable).dispose();
        }
        
        if (null != campaignSubscription) {
            Disposer.cancel(campaignSubscription);
        }
        
        if (null != loader) {
            loader.cancel();
        }

        super.onDestroyView();
    }
}
