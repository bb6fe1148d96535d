/*
 * Callback for the favorites filter load in ChannelsViewModel.loadChannels: it stores the
 * delivered Resource as sourcesResult and then calls updateItems.
 */
package app.channels;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;

public final class ChannelsResultLambda extends Lambda implements Function1 {

    public final ChannelsViewModel viewModel;

    public ChannelsResultLambda(ChannelsViewModel channelsViewModel) {
        super(1);
        this.viewModel = channelsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        ChannelsViewModel channelsViewModel = this.viewModel;
        // This assignment must come before updateItems, which reads sourcesResult to pick out the
        // followed sources.
        channelsViewModel.sourcesResult = resource;
        ChannelsViewModel.updateItems(channelsViewModel);
        return Unit.INSTANCE;
    }
}
