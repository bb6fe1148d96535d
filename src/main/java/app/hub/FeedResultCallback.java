package app.hub;

import app.core.Resource;

/**
 * Passes each result to onNewspapersResult unchanged.
 */
public final class FeedResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HubViewModel viewModel;

    public FeedResultCallback(HubViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o) {
        Resource it = (Resource) o;
        viewModel.onNewspapersResult(it);
        return kotlin.Unit.INSTANCE;
    }
}
