/*
 * Runs when a notification-setting update succeeds. It announces the current service on the event
 * bus, records the change with analytics and stores the new value in the view model's flag for the
 * changed option.
 */
package app.account;

import com.evsanor.pressreader.android.core.Service;

import app.bus.EventBus;
import app.events.ServiceUpdatedEvent;
import kotlin.jvm.internal.Intrinsics;

public final class OptionChangeRunnable implements io.reactivex.functions.Action {
    public final OptionsViewModel viewModel;
    public final String analyticsName;
    public final boolean enabled;
    public final OptionsViewModel.Option option;

    public OptionChangeRunnable(OptionsViewModel optionsViewModel, String str, boolean z, OptionsViewModel.Option option) {
        this.viewModel = optionsViewModel;
        this.analyticsName = str;
        this.enabled = z;
        this.option = option;
    }

    @Override
    public final void run() {
        OptionsViewModel optionsViewModel = this.viewModel;
        String analyticsName = this.analyticsName;
        boolean enabled = this.enabled;
        OptionsViewModel.Option option = this.option;
        Intrinsics.checkNotNullParameter(optionsViewModel, "this$0");
        Intrinsics.checkNotNullParameter(analyticsName, "$analyticsName");
        Intrinsics.checkNotNullParameter(option, "$option");
        Service service = optionsViewModel.service;
        // With no current service the event is skipped, but tracking and the flag update still
        // happen.
        if (service != null) {
            EventBus.instance.post(new ServiceUpdatedEvent(service));
        }
        optionsViewModel.analyticsTracker.track(analyticsName, enabled);
        // Ordinal 0 is NEWS and 1 is PROMO. The stored flag feeds the next updateOption call,
        // which sends it for whichever option is not being changed.
        int ordinal = option.ordinal();
        if (ordinal == 0) {
            optionsViewModel.newsEnabled = enabled;
        } else if (ordinal == 1) {
            optionsViewModel.promoEnabled = enabled;
        }
    }
}
