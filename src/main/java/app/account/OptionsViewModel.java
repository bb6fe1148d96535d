/*
 * Holds the email-notification settings for the current service and pushes changes to the server.
 * Each updateOption call sends both options at once. Success is handled by OptionChangeRunnable
 * and failure by OptionResultConsumer, and the subscription stays in disposables until onCleared.
 * The stored flags change only through the success path.
 */
package app.account;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.navigation.AnalyticsManager;
import app.api.AccountRequests;
import app.core.ServiceRepository;
import util.ViewModelExtensions;

public final class OptionsViewModel extends ViewModel {
    public final Service service;
    public final AnalyticsManager analyticsTracker;
    /**
     * Built with receiveAsFlow over optionChannel, so each value sent reaches only one collector.
     */
    public final kotlinx.coroutines.flow.Flow<kotlin.Pair<Option, Boolean>> optionFlow;
    public final io.a_2 disposables;
    public final kotlinx.coroutines.channels.Channel optionChannel;
    /**
     * The last confirmed state of each option, read when the other option is updated.
     */
    public boolean newsEnabled;
    public boolean promoEnabled;

    public OptionsViewModel(ServiceRepository serviceRepository, AnalyticsManager analyticsManager) {
        super();
        Intrinsics.checkNotNullParameter(serviceRepository, "serviceManager");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsTracker");
        this.analyticsTracker = analyticsManager;
        this.disposables = new io.a_2();
        this.service = serviceRepository.getLatestService();
        kotlinx.coroutines.channels.Channel channel = ks.i_2.a(-1, null, 6);
        this.optionChannel = channel;
        this.optionFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(channel);
    }

    public final void updateOption(Option option, boolean enabled) {
        String analyticsName;
        Intrinsics.checkNotNullParameter(option, "option");
        int ordinal = option.ordinal();
        if (ordinal == 0) {
            analyticsName = "newsdigest";
        } else if (ordinal == 1) {
            analyticsName = "promo";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // The option being changed takes the new value and the other keeps its stored one. For
        // example, with news stored true and promo false, updateOption(PROMO, true) sends promo
        // true and news true.
        boolean promoEnabled = option == Option.PROMO ? enabled : this.promoEnabled;
        boolean newsEnabled = option == Option.NEWS ? enabled : this.newsEnabled;
        ViewModelExtensions.addDisposable(this.disposables, AccountRequests.updateNotificationSettings(this.service, promoEnabled, newsEnabled).o(ho.a_2.a()).s(new OptionChangeRunnable(this, analyticsName, enabled, option), new OptionResultConsumer(this, option, enabled, 0)));
    }

    @Override
    public final void onCleared() {
        this.disposables.d();
    }

    public enum Option {
        NEWS,
        PROMO
    }
}
