/*
 * Callback for the catalog load started in ChannelsViewModel.loadChannels: it checks that the
 * delivered Resource is non-null, ignores its contents, and asks updateItems to rebuild the view
 * model's list.
 */
package app.channels;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;

public final class ChannelsRefreshLambda extends Lambda implements Function1 {

    public final ChannelsViewModel viewModel;

    public ChannelsRefreshLambda(ChannelsViewModel channelsViewModel) {
        super(1);
        this.viewModel = channelsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Resource) obj, "it");
        ChannelsViewModel.updateItems(this.viewModel);
        return Unit.INSTANCE;
    }
}
